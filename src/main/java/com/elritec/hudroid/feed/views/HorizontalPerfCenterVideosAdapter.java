/*
 * RecyclerView adapter that shows at most mMaxNumItems performance center items, each in the
 * horizontal highlight item layout. On bind, a holder loads the thumbnail through Universal Image
 * Loader, fills the owner, title and view-count texts, and stores the item as its itemView tag.
 * The click listener reads that tag and posts a HorizontalVideoItemSelectedEvent on the default
 * EventBus, carrying a link type and link data such as contentId. The tag is the only state shared
 * between binding and clicking.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.utilities.ImageUtility;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.events.HorizontalVideoItemSelectedEvent;
import com.elritec.hudroid.feed.models.api.HighlightRecommendationDto;
import com.elritec.hudroid.feed.models.enums.FeedUserType;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class HorizontalPerfCenterVideosAdapter extends RecyclerView.Adapter<HorizontalPerfCenterVideosAdapter.HorizontalPerfCenterVideoViewHolder> {
    private Context mContext;
    private int mMaxNumItems;
    private AppseeWrapper mAppseeWrapper;
    /**
     * Stored as given by the caller, not copied.
     */
    private List<PerformanceCenterContentDto> mRecommendationsList;

    public HorizontalPerfCenterVideosAdapter(Context context,
                                             @NonNull List<PerformanceCenterContentDto> recommendationsList,
                                             int maxNumItems,
                                             AppseeWrapper appseeWrapper) {
        mContext = context;
        mRecommendationsList = recommendationsList;
        mMaxNumItems = maxNumItems;
        mAppseeWrapper = appseeWrapper;
    }

    @Override
    public HorizontalPerfCenterVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_horizontal_highlight_item, parent, false);
        return new HorizontalPerfCenterVideoViewHolder(v, mAppseeWrapper);
    }

    @Override
    public void onBindViewHolder(HorizontalPerfCenterVideoViewHolder holder, int position) {
        // position stays below the list size, because getItemCount never reports more than
        // mRecommendationsList.size().
        holder.setContentItem(mContext, mRecommendationsList.get(position));
    }

    @Override
    public int getItemCount() {
        // For example, a cap of 5 with 3 items shows 3, and a cap of 2 with 10 items shows 2.
        return Math.min(mMaxNumItems, mRecommendationsList.size());
    }

    public static class HorizontalPerfCenterVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_horizontal_highlight_thumb)
        protected ImageView mThumbnailImageView;

        @BindView(R.id.text_horizontal_highlight_owner)
        protected TextView mOwnerTextView;

        @BindView(R.id.text_horizontal_highlight_title)
        protected TextView mTitleTextView;

        @BindView(R.id.text_horizontal_highlight_views)
        protected TextView mViewsTextView;

        public HorizontalPerfCenterVideoViewHolder(View view,
                                                   AppseeWrapper appseeWrapper) {
            super(view);

            // Binding must happen before markViewAsSensitive, because mOwnerTextView is only
            // assigned by ButterKnife.bind.
            ButterKnife.bind(this, view);
            appseeWrapper.markViewAsSensitive(mOwnerTextView);

            // The listener is attached once per holder, so the item it acts on comes from the tag
            // at click time, that is, the item most recently bound to this holder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // The tag is null when the last bind had an empty thumbnail URL, so clicks on
                    // such a cell do nothing.
                    if (tag == null) {
                        return;
                    }

                    HudlLinkType hudlLinkType = HudlLinkType.Unknown;
                    HashMap<String, String> linkData = new HashMap<>();
                    if (tag instanceof HighlightRecommendationDto) {
                        hudlLinkType = HudlLinkType.Highlight;
                        HighlightRecommendationDto highlightRecommendation = (HighlightRecommendationDto) tag;
                        linkData.put("ownerId", highlightRecommendation.ownerId);
                        linkData.put("reelId", highlightRecommendation.id);
                        linkData.put("feedUserType", FeedUserType.User.toString());
                    } else if (tag instanceof PerformanceCenterContentDto) {
                        // Only contentId is sent here; the video page presenter reads it back from
                        // the link data.
                        hudlLinkType = HudlLinkType.PerformanceCenterContentItem;
                        PerformanceCenterContentDto perfCenterContent = (PerformanceCenterContentDto) tag;
                        linkData.put("contentId", perfCenterContent.id);
                    }

                    // A tag of any other type leaves the type Unknown, and no event is posted.
                    if (hudlLinkType != HudlLinkType.Unknown) {
                        HorizontalVideoItemSelectedEvent videoItemSelectedEvent = new HorizontalVideoItemSelectedEvent(hudlLinkType, linkData);
                        EventBus.getDefault().post(videoItemSelectedEvent);
                    }
                }
            });
        }

        /**
         * An empty thumbnail URL clears the image, texts and tag before returning, so a recycled
         * holder keeps nothing of the item it showed before.
         */
        private void setContentItem(Context context, PerformanceCenterContentDto perfCenterContent) {
            // Binding follows the thumbnail URL, which is derived with the Context.
            String thumbnailUrl = perfCenterContent.getThumbnailUrl(context);
            if (StringUtils.isEmpty(thumbnailUrl)) {
                ImageLoader.getInstance().cancelDisplayTask(mThumbnailImageView);
                mThumbnailImageView.setImageDrawable(null);
                mOwnerTextView.setVisibility(View.GONE);
                mTitleTextView.setVisibility(View.GONE);
                mViewsTextView.setVisibility(View.GONE);
                itemView.setTag(null);
                return;
            }

            // resetViewBeforeLoading clears the recycled view before the new image arrives, so the
            // previous item's bitmap does not show during the load.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(ImageUtility.DEFAULT_BITMAP_FADE_IN_DISPLAYER)
                    .resetViewBeforeLoading(true)
                    .build();

            ImageLoader.getInstance().displayImage(thumbnailUrl, mThumbnailImageView, displayImageOptions);

            String owner = perfCenterContent.user.name;
            if (StringUtils.isNotEmpty(owner)) {
                mOwnerTextView.setText(owner);
                // Visibility is set back to VISIBLE because an earlier bind on this recycled
                // holder may have hidden the view.
                mOwnerTextView.setVisibility(View.VISIBLE);
            } else {
                mOwnerTextView.setVisibility(View.GONE);
            }

            String title = perfCenterContent.title;
            if (StringUtils.isNotEmpty(title)) {
                mTitleTextView.setText(title);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                mTitleTextView.setVisibility(View.GONE);
            }

            long durationInSeconds = perfCenterContent.views;
            // Zero views still shows a formatted count; only a negative value hides the text.
            if (durationInSeconds >= 0) {
                String formattedDuration = PageViewCountUtil.format(durationInSeconds);
                String durationText = context.getResources().getString(R.string.num_views, formattedDuration);
                mViewsTextView.setText(durationText);
                mViewsTextView.setVisibility(View.VISIBLE);
            } else {
                mViewsTextView.setVisibility(View.GONE);
            }

            // The tag is set last, and only on this full-bind path, which ties clicks to a fully
            // shown item.
            itemView.setTag(perfCenterContent);
        }
    }
}
