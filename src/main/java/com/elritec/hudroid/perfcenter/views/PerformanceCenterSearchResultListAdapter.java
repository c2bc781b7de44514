/*
 * Flattens a search result into one list: all author results first, then topic results, then
 * content results. Null groups are skipped. Each item's getType() value serves as the view type.
 * The adapter uses it to choose a layout and to decide which DTO subclass and view to cast to when
 * binding. Types 0 and 1 bind through the row's root view (an author or topic bar). Type 2 binds
 * through the video list item holder.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto.PerformanceCenterAuthorResultDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto.PerformanceCenterContentResultDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto.PerformanceCenterSearchResultItemDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto.PerformanceCenterTopicResultDto;

import java.util.List;

public class PerformanceCenterSearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private and filled only by the constructor; nothing else adds or removes items.
     */
    List<PerformanceCenterSearchResultItemDto> mResultItems = Lists.newArrayList();

    /**
     * The call order fixes the display order. For example, 2 authors, 1 topic and 3 videos take
     * positions 0–1, 2 and 3–5.
     */
    public PerformanceCenterSearchResultListAdapter(PerformanceCenterSearchResultsDto results) {
        addResultsToItems(results.authorResults);
        addResultsToItems(results.topicResults);
        addResultsToItems(results.contentItemResults);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the item's getType() value from getItemViewType; any value other than 0 or 1
        // gets the video row layout.
        switch (viewType) {
            case 0: { // author result
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_author, viewGroup, false);
                // The holder is only a container here; binding casts itemView to AuthorBarView, so
                // this layout's root view must be one.
                return new PerformanceCenterHeaderViewHolder(view);
            }

            case 1: { // topic result
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_topic, viewGroup, false);
                // Binding casts this layout's root to TopicBarView.
                return new PerformanceCenterFooterViewHolder(view);
            }

            default: {
                View view = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.list_item_perf_center_video, viewGroup, false);
                return new PerformanceCenterVideoListItemViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PerformanceCenterSearchResultItemDto resultItem = mResultItems.get(position);
        // Switches on the holder's view type, which matches the item's getType(). A type outside 0
        // to 2 gets the video layout from onCreateViewHolder but is not bound here.
        switch (viewHolder.getItemViewType()) {
            case 0: { // author result
                // The cast holds only if getType() returns 0 solely for author result DTOs.
                PerformanceCenterContentItemOwnerDto director = ((PerformanceCenterAuthorResultDto) resultItem).item;
                ((AuthorBarView) viewHolder.itemView).setOwner(director);
                break;
            }

            case 1: // topic result
                // A topic is turned into owner form so TopicBarView can take it through the same
                // setOwner call as the author bar.
                PerformanceCenterContentItemOwnerDto topic = (((PerformanceCenterTopicResultDto) resultItem).asOwner());
                ((TopicBarView) viewHolder.itemView).setOwner(topic);
                break;

            case 2: // content result
                PerformanceCenterContentDto item = ((PerformanceCenterContentResultDto) resultItem).item;
                ((PerformanceCenterVideoListItemViewHolder) viewHolder).setContentItem(item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mResultItems.size();
    }

    /**
     * A null group adds nothing, and so does an empty one. Items keep their order within each
     * group.
     */
    private void addResultsToItems(List<? extends PerformanceCenterSearchResultItemDto> directorResults) {
        if (directorResults != null) {
            mResultItems.addAll(directorResults);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Read again for each position, so it must agree with the value the adapter switched on
        // when binding.
        return mResultItems.get(position).getType();
    }
}
