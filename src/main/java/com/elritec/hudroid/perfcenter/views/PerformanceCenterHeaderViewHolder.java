/*
 * Holds the header row of a content list: an optional author bar with a background image, picture
 * and name, counts of videos and followers, a follow toggle and an optional horizontal strip of
 * topic filters. The constructor binds the two optional filter views and gives the strip a
 * horizontal layout manager when both exist. setHeaderContent is called on each bind to fill every
 * part from the header model. Follow taps post a follow event on the default EventBus, and topic
 * taps reach the callback passed to setHeaderContent through a new
 * PerformanceCenterAuthorTopicAdapter.
 */
package com.elritec.hudroid.perfcenter.views;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.RatioFrameLayout;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.views.ProfileImageView;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowEvent;
import com.elritec.hudroid.perfcenter.models.PerformanceCenterLibraryHeader;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PerformanceCenterHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both filter views are optional: a layout without them leaves these null, and every filter
     * step is then skipped.
     */
    @Nullable
    @BindView(R.id.holder_perf_center_author_topics) protected ViewGroup mTopicsRecyclerViewHolder;
    @Nullable
    @BindView(R.id.recycler_perf_center_author_topics) protected RecyclerView mTopicsRecyclerView;

    public static final float HEADER_IMAGE_RATIO = 3;

    private static final DisplayImageOptions DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.color.white)
        .showImageOnFail(R.color.white)
        .showImageOnLoading(R.color.white)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();

    public PerformanceCenterHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // The layout manager is set only once because it stays across rebinds, while
        // setHeaderContent replaces the adapter each time.
        if (areFiltersAvailable(mTopicsRecyclerViewHolder, mTopicsRecyclerView)) {
            startFilters(mTopicsRecyclerView);
        }
    }

    private void startFilters(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setHeaderContent(PerformanceCenterLibraryHeader header,
                                 int numVideos,
                                 List<String> filterList,
                                 PerformanceCenterAuthorTopicAdapter.OnTopicClicked onTopicClicked,
                                 int filterSelected) {

        // With an author present the bar is shown and filled. Without one it is only hidden, so
        // the image and name from an earlier bind stay in the hidden views.
        if (header.authorView.isPresent()) {
            itemView.findViewById(R.id.author_bar).setVisibility(View.VISIBLE);
            PerformanceCenterAuthorViewDto authorViewDto = header.authorView.get();

            FeedUserDisplay displayData = authorViewDto.contentItemOwner.getFeedUserDisplay();
            ProfileImageView authorImage = itemView.findViewById(R.id.perf_center_author_image);
            authorImage.setFeedUser(displayData.getId(), displayData);

            TextView authorText = itemView.findViewById(R.id.text_author);
            authorText.setText(authorViewDto.contentItemOwner.name);

            RatioFrameLayout authorHolder = itemView.findViewById(R.id.perf_center_author_holder);
            authorHolder.setRatio(HEADER_IMAGE_RATIO);

            ImageView backgroundImage = itemView.findViewById(R.id.perf_center_author_background);
            String backgroundUrl = authorViewDto.contentItemOwner.getBackgroundImageUrl();
            // The background loads through the shared image loader, which shows white until the
            // image arrives or if it fails.
            ImageLoader.getInstance().displayImage(backgroundUrl, backgroundImage, DISPLAY_IMAGE_OPTIONS);
        } else {
            View authorBar = itemView.findViewById(R.id.author_bar);
            authorBar.setVisibility(View.GONE);
        }

        // The follow button is set up whether or not an author is present; only its background
        // drawable depends on that.
        initFollowButton(header.isFollowing, header.followId, header.authorView.isPresent());

        TextView numVideosText = itemView.findViewById(R.id.text_num_videos);
        // Both counts are formatted by PageViewCountUtil before display.
        numVideosText.setText(PageViewCountUtil.format(numVideos));

        TextView numFollowersText = itemView.findViewById(R.id.text_num_followers);
        numFollowersText.setText(PageViewCountUtil.format(header.numFollowers));

        if (areFiltersAvailable(mTopicsRecyclerViewHolder, mTopicsRecyclerView)) {
            initFilters(mTopicsRecyclerViewHolder, mTopicsRecyclerView, filterList, filterSelected, onTopicClicked);
        }
    }

    private void initFilters(ViewGroup viewHolder,
                             RecyclerView recyclerView,
                             List<String> filterList,
                             int filterSelected,
                             PerformanceCenterAuthorTopicAdapter.OnTopicClicked onTopicClicked) {
        // An empty filter list, as judged by CollectionsHelper.isEmpty, hides the whole strip.
        // Otherwise the strip is shown with a new adapter that highlights filterSelected.
        if (CollectionsHelper.isEmpty(filterList)) {
            viewHolder.setVisibility(View.GONE);
        } else {
            viewHolder.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new PerformanceCenterAuthorTopicAdapter(recyclerView.getContext(), filterList, filterSelected, onTopicClicked));
        }
    }

    private void initFollowButton(boolean isFollowing, final String followId, boolean isAuthorView) {
        ToggleButton button = itemView.findViewById(R.id.btn_author_follow);
        button.setChecked(isFollowing);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already switched when onClick runs, so the event carries the new
                // state together with the followId captured at bind time. Each bind replaces this
                // listener.
                EventBus.getDefault().post(new PerformanceCenterFollowEvent(followId, ((ToggleButton) v).isChecked()));
            }
        });

        if (isAuthorView) {
            button.setBackgroundResource(R.drawable.bg_btn_feed_follow);
        } else {
            button.setBackgroundResource(R.drawable.bg_btn_topic_follow);
        }
    }

    private boolean areFiltersAvailable(ViewGroup viewHolder, RecyclerView recyclerView) {
        // True only when the layout supplied both the strip container and its RecyclerView.
        return viewHolder != null && recyclerView != null;
    }
}
