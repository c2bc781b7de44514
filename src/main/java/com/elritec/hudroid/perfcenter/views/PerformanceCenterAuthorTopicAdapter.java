/*
 * Feeds a strip of topic names into a RecyclerView, one text item per string, colouring the item
 * at the selected index differently and passing the tapped topic string to a callback. The
 * selection is fixed at construction, so changing it means building a new adapter, as the header
 * holder does on each bind.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

import java.util.List;

public class PerformanceCenterAuthorTopicAdapter extends RecyclerView.Adapter<PerformanceCenterAuthorTopicAdapter.ViewHolder> {

    private final List<String> mTopicFilters;
    private final OnTopicClicked mOnTopicClicked;
    /**
     * Index into mTopicFilters of the highlighted topic; an index outside the list, such as -1,
     * highlights nothing.
     */
    private final int mSelected;
    private final int mUnselectedColor;
    private final int mSelectedColor;

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnTopicClicked {
        void click(String filter);
    }

    public PerformanceCenterAuthorTopicAdapter(Context context, List<String> topicFilters, int selected, OnTopicClicked onTopicClicked) {
        mTopicFilters = topicFilters;
        mOnTopicClicked = onTopicClicked;
        mSelected = selected;

        mUnselectedColor = context.getResources().getColor(R.color.hudl_gray);
        mSelectedColor = context.getResources().getColor(R.color.brand_orange);
    }

    @Override
    public PerformanceCenterAuthorTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_author_topic, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PerformanceCenterAuthorTopicAdapter.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        final TextView topicText = itemView.findViewById(R.id.textview_item_perf_center_author_topic);
        topicText.setText(mTopicFilters.get(position));

        // With mSelected 2, item 2 gets the selected colour and items 0, 1 and 3 get the
        // unselected one. The colour is set on every bind because a recycled view keeps its
        // previous colour.
        topicText.setTextColor(mSelected == position ? mSelectedColor : mUnselectedColor);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured at bind,
                // so the topic matches the item's current place in the list.
                String filter = mTopicFilters.get(holder.getAdapterPosition());
                mOnTopicClicked.click(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTopicFilters.size();
    }
}
