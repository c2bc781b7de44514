/*
 * Fills a horizontal RecyclerView with highlight recommendation rows, up to a maximum count, and
 * turns a tap on a row into an event on the EventBus. onCreateViewHolder inflates a row, and its
 * holder binds the views and installs the click listener once. onBindViewHolder hands the list
 * entry at that position to the holder, which fills in the thumbnail, owner, title and view count
 * and stores the entry as the row's tag for the listener. The image loader and its display options
 * are static, so every adapter and holder shares them.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.HighlightRecommendationDto;
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.feed.events.HorizontalVideoItemSelectedEvent;

import java.util.HashMap;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class HorizontalHighlightsAdapter extends RecyclerView.Adapter<HorizontalHighlightsAdapter.HorizontalHighlightsViewHolder> {
    private Context mContext;
    private HighlightRecommendationListDto mRecommendationsList;
    /**
     * The upper bound on rows shown. getItemCount takes the smaller of this and the list size.
     */
    private int mMaxNumItems;
    /**
     * One options object for all thumbnails. It turns on the memory cache, uses RGB_565 bitmaps (2
     * bytes per pixel instead of 4 for ARGB_8888), animates display, and resets the view before
     * each load.
     */
    private static final ImageLoaderOptions thumbnailDisplayOptions = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .animate(true)
            .resetViewBeforeLoading(true)
            .build();
    /**
     * Resolved once from Injections when the class is initialised, not once per adapter.
     */
    private static final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    @Override
    public void onBindViewHolder(HorizontalHighlightsViewHolder holder, int position) {
        // position is always below getItemCount, so it stays inside the list.
        HorizontalHighlightsViewHolder.bindContentItem(holder, mContext, mRecommendationsList.get(position));
    }

    @Override
    public HorizontalHighlightsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is passed so the
        // row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_horizontal_highlight_item, parent, false);
        return new HorizontalHighlightsViewHolder(itemView);
    }

    public HorizontalHighlightsAdapter(Context context, HighlightRecommendationListDto recommendationsList, int maxNumItems) {
        mContext = context;
        mRecommendationsList = recommendationsList;
        mMaxNumItems = maxNumItems;
    }

    public static ImageLoader getImageLoader() { return imageLoader; }

    public static ImageLoaderOptions getThumbnailDisplayOptions() {
        return thumbnailDisplayOptions;
    }

    @Override
    public int getItemCount() {
        // With maxNumItems 5 and 8 recommendations this returns 5, so only positions 0 to 4 are
        // bound. With maxNumItems 10 and 3 recommendations it returns 3.
        return Math.min(mMaxNumItems, mRecommendationsList.size());
    }

    public static class HorizontalHighlightsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_horizontal_highlight_thumb)
        protected ImageView mThumbnailImageView;
        @BindView(R.id.text_horizontal_highlight_owner)
        protected TextView mOwnerTextView;
        @BindView(R.id.text_horizontal_highlight_title)
        protected TextView mTitleTextView;
        @BindView(R.id.text_horizontal_highlight_views)
        protected TextView mViewsTextView;

        public HorizontalHighlightsViewHolder(View view) {
            super(view);

            // The bus is looked up lazily. Its getValue runs only when a bound row is clicked.
            Lazy<EventBus> eventBus = Injections.inject(EventBus.class);
            // Fills the four @BindView fields before any click can use the row.
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(v -> {
                // The tag is the HighlightRecommendationDto set at the end of setContentItem. It
                // stays null until the row has been bound.
                Object tag = v.getTag();
                HighlightRecommendationDto clickedDto =
                        (HighlightRecommendationDto) v.getTag();
                if (tag != null) {
                    HudlLinkType clickedLinkType = HudlLinkType.Highlight;
                    // The event carries the owner id, the highlight's id under the key reelId, and
                    // the feed user type as the text of FeedUserType.User, all under the link type
                    // Highlight.
                    HashMap<String, String> contentIdsMap = new HashMap<>();
                    contentIdsMap.put("ownerId", clickedDto.ownerId);
                    contentIdsMap.put("reelId", clickedDto.id);
                    contentIdsMap.put("feedUserType", FeedUserType.User.toString());
                    HorizontalVideoItemSelectedEvent selectedEvent =
                            new HorizontalVideoItemSelectedEvent(clickedLinkType, contentIdsMap);
                    eventBus.getValue().post(selectedEvent);
                }
            });
        }

        /**
         * Static entry point used by onBindViewHolder to reach the private setContentItem.
         */
        public static void bindContentItem(HorizontalHighlightsAdapter.HorizontalHighlightsViewHolder holder, Context context, HighlightRecommendationDto contentItem) {
            holder.setContentItem(context, contentItem);
        }

        private void setContentItem(Context context, HighlightRecommendationDto contentItem) {
            // A row without a thumbnail URL shows no thumbnail. Owner, title, view count and the
            // tag are still set for it.
            if(StringUtils.isEmpty(contentItem.thumbnailUrl)) {
                mThumbnailImageView.setImageDrawable(null);
            } else {
                imageLoader.displayImage(contentItem.thumbnailUrl,
                                        mThumbnailImageView,
                                        thumbnailDisplayOptions);
            }

            // Each optional text is either set and made VISIBLE or made GONE on every bind. A
            // recycled row otherwise keeps whatever visibility its last item left.
            if(StringUtils.isNotEmpty(contentItem.owner)) {
                mOwnerTextView.setText(contentItem.owner);
                mOwnerTextView.setVisibility(View.VISIBLE);
            } else {
                mOwnerTextView.setVisibility(View.GONE);
            }

            String contentItemTitle = contentItem.title;
            if (StringUtils.isNotEmpty(contentItemTitle)) {
                mTitleTextView.setText(contentItemTitle);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                mTitleTextView.setVisibility(View.GONE);
            }

            long views = contentItem.views;
            // A negative count hides the line. Zero still shows, as the num_views string filled
            // with PageViewCountUtil.format(0).
            if(views >= 0) {
                String viewsString = context.getResources().getString(R.string.num_views,
                        PageViewCountUtil.format(views));
                mViewsTextView.setText(viewsString);
                mViewsTextView.setVisibility(View.VISIBLE);
            } else {
                mViewsTextView.setVisibility(View.GONE);
            }

            // The tag is replaced on every bind, so a click on a recycled row reports the item it
            // shows now, not an earlier one.
            itemView.setTag(contentItem);
        }
    }
}
