package com.elritec.hudroid.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.hudroid.R;

/**
 * Reads HomeFragment.mQuickItems directly rather than a copy, so any change to that list must be
 * followed by notifyDataSetChanged().
 */
class HomeFragment$QuickActionItemsAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    final HomeFragment homeFragment;

    /**
     * The fragment must already be attached, since the inflater comes from getActivity().
     */
    public HomeFragment$QuickActionItemsAdapter(HomeFragment rss) {
        homeFragment = rss;
        inflater = homeFragment.getActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return homeFragment.mQuickItems == null ? 0 : homeFragment.mQuickItems.size();
    }

    @Override
    public HomeFragment$QuickItem getItem(int position) {
        return homeFragment.mQuickItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeFragment$ViewHolder mViewHolder;
        // Rows are recycled; a new row caches its child views in a ViewHolder stored as the row's
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_quick_action_item, parent, false);

            mViewHolder = new HomeFragment$ViewHolder();

            mViewHolder.title = (TextView) convertView.findViewById(R.id.textview_title);
            mViewHolder.body = (TextView) convertView.findViewById(R.id.textview_body);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.imageview_image);
            mViewHolder.image.setColorFilter(homeFragment.getResources().getColor(R.color.home_quickview_color));

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (HomeFragment$ViewHolder) convertView.getTag();
        }

        HomeFragment$QuickItem quickItem = homeFragment.mQuickItems.get(position);

        mViewHolder.title.setText(quickItem.title);
        mViewHolder.body.setText(quickItem.body);
        // Only the enum constant picks the icon; gameCategoryId plays no part in the row's look.
        switch (quickItem) {
            case NEXT_GAME_VIDEO:
            case PREVIOUS_GAME_VIDEO:
            case EVENT_VIDEO:
            case MARK_HIGHLIGHTS:
                mViewHolder.image.setImageResource(R.drawable.exchange_video);
                break;
            case EXCHANGES:
                mViewHolder.image.setImageResource(R.drawable.exchange_02);
                break;
            case MOBILE_CAPTURE:
                mViewHolder.image.setImageResource(R.drawable.exchange_01);
                break;
            case WATCH_HIGHLIGHTS:
            case HAS_NO_HIGHLIGHTS:
                mViewHolder.image.setImageResource(R.drawable.exchange_03);
                break;
            default:
                break;
        }

        return convertView;
    }
}
