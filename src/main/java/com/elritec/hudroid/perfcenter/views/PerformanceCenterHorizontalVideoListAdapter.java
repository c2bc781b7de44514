/*
 * Shows up to six content items in a horizontally scrolling RecyclerView, each bound through its
 * view holder. Binding pairs the row's position with its item and stores that pair as the row
 * view's tag. The row's click listener reads the pair back and posts a selection event on the
 * default EventBus. The event carries the item's id and title, the position, and the content type.
 * That type is fixed when the adapter is built and is handed to every view holder it creates.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PerformanceCenterHorizontalVideoListAdapter extends RecyclerView.Adapter<PerformanceCenterHorizontalVideoListAdapter.PerformanceCenterHorizontalVideoListItemViewHolder> {

    /**
     * Caps the row count: a list of 10 items shows only positions 0 to 5, while a list of 3 shows
     * all 3.
     */
    public static final int MAX_ITEM_COUNT = 6;
    /**
     * Held by reference, so the caller's list is the one read at bind time.
     */
    private List<PerformanceCenterContentDto> mContentItems;
    private final PerformanceCenterContentDto.PerformanceCenterContentDtoType mType;

    public PerformanceCenterHorizontalVideoListAdapter(List<PerformanceCenterContentDto> contentItems,
                                                       PerformanceCenterContentDto.PerformanceCenterContentDtoType type) {
        mContentItems = contentItems;
        mType = type;
    }

    @Override
    public PerformanceCenterHorizontalVideoListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.horizontal_list_item_perf_center_video, parent, false);
        // Each holder captures the adapter's type once, so every row reports the same type on
        // click.
        return new PerformanceCenterHorizontalVideoListItemViewHolder(view, mType);
    }

    @Override
    public void onBindViewHolder(PerformanceCenterHorizontalVideoListItemViewHolder viewHolder, int position) {
        // The pair carries the position so the click listener can report where in the list the
        // item was, alongside the item itself.
        viewHolder.setContentItem(Pair.create(position, mContentItems.get(position)));
    }

    @Override
    public int getItemCount() {
        // The smaller of the cap and the list size, so binding never asks for an index past
        // either.
        return Math.min(MAX_ITEM_COUNT, mContentItems.size());
    }

    public static class PerformanceCenterHorizontalVideoListItemViewHolder extends RecyclerView.ViewHolder {

        public PerformanceCenterHorizontalVideoListItemViewHolder(View itemView,
                                                                  final PerformanceCenterContentDto.PerformanceCenterContentDtoType type) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is null until the holder is first bound, so a click before binding
                    // posts nothing.
                    if (v.getTag() != null) {
                        // Unchecked cast; the only tag set on this view is the pair from
                        // setContentItem.
                        Pair<Integer, PerformanceCenterContentDto> item = (Pair<Integer, PerformanceCenterContentDto>) v.getTag();
                        PerformanceCenterContentDto contentItem = item.second;
                        Integer listPosition = item.first;

                        EventBus.getDefault().post(new PerformanceCenterVideoListItemSelectedEvent(contentItem.id, contentItem.title, type, listPosition));
                    }
                }
            });
        }

        public void setContentItem(Pair<Integer, PerformanceCenterContentDto> item) {
            PerformanceCenterContentDto contentItem = item.second;

            VideoListItemThumbnailView thumbnailView = itemView.findViewById(R.id.image_video_item_thumb);
            // INVISIBLE keeps the thumbnail's space in the row, so rows without thumbnails keep
            // the same layout.
            thumbnailView.setVisibility(contentItem.thumbnails != null ? View.VISIBLE : View.INVISIBLE);
            if (contentItem.thumbnails != null) {
                thumbnailView.setImageUrl(contentItem.thumbnails.sd);
            }

            TextView authorText = itemView.findViewById(R.id.text_author);
            authorText.setText(contentItem.user.name);

            TextView titleText = itemView.findViewById(R.id.text_title);
            titleText.setText(contentItem.title);

            ImageView playIcon = itemView.findViewById(R.id.play_icon);
            // Downloadable content hides the play icon, and every other item shows it; both
            // branches set it because holders are reused.
            playIcon.setVisibility(contentItem.isDownloadableContent() ? View.INVISIBLE : View.VISIBLE);

            ContentStateViewManager.setContentState(itemView, contentItem.isNew, contentItem.hasWatchedItem,
                                                    contentItem.isNikePlusMembershipRequired);

            // Set last; the click listener reads this tag, so rebinding a reused holder replaces
            // the previous item.
            itemView.setTag(item);
        }
    }
}
