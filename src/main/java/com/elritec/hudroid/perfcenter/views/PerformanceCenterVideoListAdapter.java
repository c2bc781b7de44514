/*
 * Lists one author's or topic's videos. A header row sits at position 0, one row per content item
 * follows, and a footer row sits at the last position. The constructor sorts the content items
 * once. Positions are then mapped to rows with a fixed offset of one. The header is bound with the
 * item count, the topic names, the selected topic index and a click callback. The footer only
 * shows its text.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.models.PerformanceCenterLibraryHeader;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import java.util.Collections;
import java.util.List;

public class PerformanceCenterVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Content is also the fallback view type, so any position that is neither first nor last is a
     * content row.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    /**
     * Index of the selected topic, passed unchanged to the header on each bind.
     */
    private final int mSelectedTopic;
    private PerformanceCenterLibraryHeader mHeader;
    private List<PerformanceCenterContentDto> mContentItems;
    private String mFooterText;
    private final List<String> mTopics;
    private PerformanceCenterAuthorTopicAdapter.OnTopicClicked mOnTopicClicked;

    public PerformanceCenterVideoListAdapter(PerformanceCenterLibraryHeader header,
                                             List<PerformanceCenterContentDto> contentItems,
                                             String footerText,
                                             List<String> mTopics,
                                             int selectedTopic,
                                             PerformanceCenterAuthorTopicAdapter.OnTopicClicked onTopicClicked) {
        this.mTopics = mTopics;
        this.mSelectedTopic = selectedTopic;
        // Sorts the caller's list in place by the DTO's natural ordering, so the caller sees the
        // new order too; content row positions follow this sorted order.
        Collections.sort(contentItems);
        mFooterText = footerText;
        mHeader = header;
        mContentItems = contentItems;
        mOnTopicClicked = onTopicClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_author_header, viewGroup, false);
                viewHolder = new PerformanceCenterHeaderViewHolder(view);
                break;
            }

            case VIEW_TYPE_FOOTER: {
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_author_footer, viewGroup, false);
                viewHolder = new PerformanceCenterFooterViewHolder(view);
                break;
            }

            case VIEW_TYPE_CONTENT:
            // Any unknown view type falls back to the content row layout.
            default: {
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_video, viewGroup, false);
                viewHolder = new PerformanceCenterVideoListItemViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_HEADER: {
                ((PerformanceCenterHeaderViewHolder) viewHolder).setHeaderContent(mHeader, mContentItems.size(), mTopics, mOnTopicClicked, mSelectedTopic);
                break;
            }

            case VIEW_TYPE_FOOTER: {
                ((PerformanceCenterFooterViewHolder) viewHolder).setFooterText(mFooterText);
                break;
            }

            case VIEW_TYPE_CONTENT: {
                ((PerformanceCenterVideoListItemViewHolder) viewHolder).setContentItem(mContentItems.get(position - 1));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer: 3 items give 5 rows (header 0, content 1 to 3, footer 4),
        // and an empty list still gives the header and footer.
        return mContentItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_CONTENT;

        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (position == mContentItems.size() + 1) {
            viewType = VIEW_TYPE_FOOTER;
        }

        return viewType;
    }
}
