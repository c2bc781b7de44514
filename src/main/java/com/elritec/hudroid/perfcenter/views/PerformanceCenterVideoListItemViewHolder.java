/*
 * Binds one content DTO into a video list row. It fills the thumbnail, author, title, view count,
 * post date, rating and play icon. It passes the new, watched and membership flags to
 * ContentStateViewManager. The DTO is then stored as the row view's tag. The click listener set up
 * in the constructor reads that tag and posts a selection event of type DETAIL on the default
 * EventBus. That event carries no list position.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PerformanceCenterVideoListItemViewHolder extends RecyclerView.ViewHolder {

    public PerformanceCenterVideoListItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until the first setContentItem call, so clicks on an unbound row post
                // nothing.
                if (view.getTag() != null) {
                    PerformanceCenterContentDto contentItem = (PerformanceCenterContentDto) view.getTag();
                    EventBus.getDefault().post(
                            new PerformanceCenterVideoListItemSelectedEvent(contentItem.id,
                                                                            contentItem.title,
                                                                            PerformanceCenterContentDto.PerformanceCenterContentDtoType.DETAIL));
                }
            }
        });
    }

    public void setContentItem(PerformanceCenterContentDto contentItem) {
        VideoListItemThumbnailView thumbnailView = itemView.findViewById(R.id.image_video_item_thumb);
        // Reads thumbnails.sd directly, so thumbnails must be non-null here; there is no
        // visibility fallback as in the horizontal list.
        thumbnailView.setImageUrl(contentItem.thumbnails.sd);

        TextView authorText = itemView.findViewById(R.id.text_author);
        authorText.setText(contentItem.user.name);

        TextView titleText = itemView.findViewById(R.id.text_title);
        titleText.setText(contentItem.title);

        TextView numViewsText = itemView.findViewById(R.id.text_num_views);
        // The view count goes through PageViewCountUtil.format and is then placed into the
        // num_views string resource.
        numViewsText.setText(
                itemView.getResources().getString(R.string.num_views, PageViewCountUtil.format(contentItem.views))
                           );

        ImageView playIcon = itemView.findViewById(R.id.play_icon);
        playIcon.setVisibility(contentItem.isDownloadableContent() ? View.INVISIBLE : View.VISIBLE);

        TextView postDateText = itemView.findViewById(R.id.text_post_date);
        postDateText.setText(
                new SimpleDateFormat("M/d/yy", Locale.US).format(contentItem.dateCreated));

        // The rating view is found by tag, not by id. Downloadable items hide it with GONE so it
        // takes no space. Other items show it and set the rating. Both branches set visibility
        // because rows are reused.
        if (contentItem.isDownloadableContent()) {
            View rating = itemView.findViewWithTag("rating_current_rating");
            rating.setVisibility(View.GONE);
        } else {
            RatingBar ratingIndicator = (RatingBar) itemView.findViewWithTag("rating_current_rating");
            ratingIndicator.setVisibility(View.VISIBLE);
            ratingIndicator.setRating(contentItem.averageRating);
        }

        ContentStateViewManager.setContentState(itemView, contentItem.isNew, contentItem.hasWatchedItem,
                                                contentItem.isNikePlusMembershipRequired);

        // Set last so the click listener always sees the item that is currently bound.
        itemView.setTag(contentItem);
    }
}
