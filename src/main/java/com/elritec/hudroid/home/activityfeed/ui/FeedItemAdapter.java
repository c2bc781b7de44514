/*
 * Builds ListView rows from the fragment's mFeedItems using four layouts: normal, playlist with up
 * to three thumbnails, message with subject and text, and an end row for the fragment's marker
 * item. It holds no data of its own; getCount and getItem read the fragment's list, so the
 * fragment must call notifyDataSetChanged after each change. Item rows reuse recycled views
 * through a holder stored in the view's tag, and setConstantViews fills the title and action icon
 * that those three layouts share.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;

class FeedItemAdapter extends BaseAdapter {

    /**
     * ListView sizes its view recycler from this, so it must match the four LAYOUT values, each
     * lying in 0 to 3.
     */
    private static final int NUMBER_OF_LAYOUT_TYPES = 4;
    private static final int LAYOUT_NORMAL = 0;
    private static final int LAYOUT_PLAYLIST = 1;
    private static final int LAYOUT_MESSAGE = 2;
    private static final int LAYOUT_END_OF_LIST = 3;
    /**
     * The shown list, the playlist image options and isActionable all come from this fragment.
     */
    final ActivityFeedFragment fragment;
    private LayoutInflater mInflater;

    public FeedItemAdapter(ActivityFeedFragment fragment, Context context) {
        this.fragment = fragment;
        mInflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        FeedItem feedItem = getItem(position);
        // 31415 must match the type that ActivityFeedFragment.reachedBottomOfActivityFeed gives
        // its marker; codes with no case use the normal layout.
        switch (feedItem.type) {
            case 8:
            case 18:
                return LAYOUT_PLAYLIST;
            case 6:
                return LAYOUT_MESSAGE;
            case 31415:                         // End-of-list marker item
                return LAYOUT_END_OF_LIST;
            default:
                return LAYOUT_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_OF_LAYOUT_TYPES;
    }
    
    @Override
    public int getCount() {
        // Zero until the fragment creates its list, so the adapter set in onViewCreated starts out
        // empty.
        return fragment.mFeedItems == null ? 0 : fragment.mFeedItems.size();
    }

    @Override
    public FeedItem getItem(int position) {
        return (FeedItem) fragment.mFeedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they change when sorting inserts items above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only a convertView of the same view type, so each case's tag cast
        // matches the holder made for that layout.
        final int type = getItemViewType(position);
        NormalViewHolder viewHolder = null;
        PlaylistViewHolder viewHolder2 = null;
        MessageViewHolder viewHolder3 = null;
        final FeedItem feedItem = getItem(position);

        switch (type) {
            case LAYOUT_NORMAL:
                // A new row view is inflated once and its children are cached in a holder, so
                // recycled views skip the findViewById lookups.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_widget_activity_feed, parent, false);
                    viewHolder = new NormalViewHolder();
                    viewHolder.rowTitle = (TextView) convertView.findViewById(R.id.widget_main_launch);
                    viewHolder.clickableIcon = (ImageView) convertView.findViewById(R.id.widget_action_icon);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (NormalViewHolder) convertView.getTag();
                }
                setConstantViews(viewHolder, feedItem);
                break;

            case LAYOUT_PLAYLIST:

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_widget_activity_feed_playlist, parent, false);
                    viewHolder2 = new PlaylistViewHolder();
                    viewHolder2.rowTitle = (TextView) convertView.findViewById(R.id.widget_main_launch);
                    viewHolder2.playlistText = (TextView) convertView.findViewById(R.id.playlist_text);
                    viewHolder2.playlistImage1 = (ImageView) convertView.findViewById(R.id.playlist_image_1);
                    viewHolder2.playlistImage2 = (ImageView) convertView.findViewById(R.id.playlist_image_2);
                    viewHolder2.playlistImage3 = (ImageView) convertView.findViewById(R.id.playlist_image_3);
                    viewHolder2.clickableIcon = (ImageView) convertView.findViewById(R.id.widget_action_icon);
                    convertView.setTag(viewHolder2);
                } else {
                    viewHolder2 = (PlaylistViewHolder) convertView.getTag();
                }
                setConstantViews(viewHolder2, feedItem);
                viewHolder2.playlistText.setText("" + Util.valueOrEmpty(feedItem.description));

                // Load a thumbnail into each image view that has a matching uri
                ImageView[] imageViews = {viewHolder2.playlistImage1, viewHolder2.playlistImage2, viewHolder2.playlistImage3};
                // Example: with two uris, slots 0 and 1 load them, while slot 2 has its pending
                // load cancelled and its image cleared, so a recycled row never shows an earlier
                // item's third thumbnail.
                for (int i = 0; i < imageViews.length; i++) {
                    if (feedItem.uris != null && i < feedItem.uris.size()) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(feedItem.uris.get(i), imageViews[i], fragment.mPlaylistThumbnailOptions);
                    } else {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageViews[i]);
                        imageViews[i].setImageDrawable(null);
                    }
                }
                break;

            case LAYOUT_MESSAGE:

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_widget_activity_feed_message, parent, false);
                    viewHolder3 = new MessageViewHolder();
                    viewHolder3.rowTitle = (TextView) convertView.findViewById(R.id.widget_main_launch);
                    viewHolder3.messageSubject = (TextView) convertView.findViewById(R.id.widget_main_launch_second);
                    viewHolder3.messageText = (TextView) convertView.findViewById(R.id.message_text);
                    viewHolder3.clickableIcon = (ImageView) convertView.findViewById(R.id.widget_action_icon);
                    convertView.setTag(viewHolder3);
                } else {
                    viewHolder3 = (MessageViewHolder) convertView.getTag();
                }
                setConstantViews(viewHolder3, feedItem);
                viewHolder3.messageSubject.setText(feedItem.getAsMessageSubject());
                viewHolder3.messageText.setText(feedItem.getAsMessageText());
                break;

            case LAYOUT_END_OF_LIST:
                // Inflated anew on each call instead of reusing convertView; it needs no holder
                // since it shows no item data.
                convertView = mInflater.inflate(R.layout.list_footer_end_of_list, parent, false);
                break;
        }
        return convertView;
    }

    /**
     * Takes NormalViewHolder so it also serves the playlist and message holders that extend it.
     * The relative date is appended after the content text in one TextView, and a non-actionable
     * item's icon is set to GONE so it takes no space.
     */
    private void setConstantViews(NormalViewHolder viewHolder, FeedItem feedItem) {

        viewHolder.rowTitle.setText(feedItem.getFormattedContentText());
        viewHolder.rowTitle.append(feedItem.getRelativeDate());
        viewHolder.clickableIcon.setVisibility(fragment.isActionable(feedItem) ? View.VISIBLE : View.GONE);
    }
   
}
