/*
 * Shows one feed content asset as a thumbnail image with an overlay, a play icon and an optional
 * follow-user view, and can swap the thumbnail for an inline video player. setAsset fills the
 * views and records the feed content id. While the view is attached to a window it listens on the
 * EventBus. When an AttachInlineVideoEvent with a matching id arrives, it posts a
 * PlayInlineVideoEvent that carries this view. attachInlineVideo and detachInlineVideo add and
 * remove the player, and the mInlineVideoAttached flag they keep stops thumbnail taps from
 * reaching the listener while a video is attached. Leaving the window unregisters from the bus and
 * drops any attached player.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.events.PlayInlineVideoEvent;
import com.elritec.hudroid.feed.models.api.items.HudlLinkItemDto;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.reactions.ReactionsView;
import com.elritec.hudroid.video.inline.AttachInlineVideoEvent;
import com.elritec.hudroid.video.inline.InlineBasicPlayerView;


import kotlin.Lazy;

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

public class FeedContentAssetView extends RelativeLayout {

    private static final float ALPHA_VISIBLE = 1.0f;
    private static final float ALPHA_GONE = 0f;
    private static final long FADE_ANIMATION_MILLIS = 300l;
    /**
     * Built once in the static block and shared by every instance: memory and disk caching,
     * animation, and a placeholder drawable shown while the thumbnail loads.
     */
    private static ImageLoaderOptions mImageDisplayOptions;

    private FeedAssetViewListener mListener;

    private FollowUserView mFollowUserView;
    private FrameLayout mVideoContainer;
    private ImageView mImageView;
    private View mOverlayView;
    private ImageView mPlayImageView;
    private InlineBasicPlayerView mInlineVideoPlayerView;
    private FeedContentAsset mAsset;
    private String mFeedContentId;
    /**
     * Set by setParentIsMeasuring; switches onMeasure between the default measure and the
     * image-plus-follow-view height.
     */
    private boolean mParentIsMeasuring;
    /**
     * True from attachInlineVideo until detachInlineVideo runs.
     */
    private boolean mInlineVideoAttached;
    private final Lazy mEventBus = Injections.inject(EventBus.class);
    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    public FeedContentAssetView(Context context) {
        super(context);

        init();
    }

    public FeedContentAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FeedContentAssetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    static {
        mImageDisplayOptions = new ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .animate(true)
                .placeholder(R.drawable.bg_feed_placeholder)
                .build();
    }

    /**
     * Receives taps; the listener is optional and both click handlers check it for null.
     */
    public interface FeedAssetViewListener {
        void onFeedAssetTapped(FeedContentAssetView assetView, FeedContentAsset asset);

        void onUserTapped(FeedContentAssetView assetView, FeedContentAsset asset, FollowUserView view, FeedUserIdDto userId);
    }

    /**
     * Puts the player in the container at alpha 0 and fades it in over 300 ms, while the
     * thumbnail, play icon and overlay fade to 0.
     */
    public void attachInlineVideo(InlineBasicPlayerView playerView) {
        mInlineVideoPlayerView = playerView;
        mVideoContainer.removeAllViews();
        mVideoContainer.setVisibility(View.VISIBLE);
        mVideoContainer.setAlpha(ALPHA_GONE);
        mVideoContainer.addView(playerView);

        for (final View view : Lists.newArrayList(new View[]{mImageView, mPlayImageView, mOverlayView})) {
            view.animate()
                    .alpha(ALPHA_GONE)
                    .setDuration(FADE_ANIMATION_MILLIS)
                    .withEndAction(() -> view.setAlpha(ALPHA_VISIBLE));
        }

        mVideoContainer.animate()
                .alpha(ALPHA_VISIBLE)
                .setDuration(FADE_ANIMATION_MILLIS);

        mInlineVideoAttached = true;
    }

    public void detachInlineVideo() {
        if (mInlineVideoPlayerView != null) {
            // The player is unbound only when one is held; the container is cleared and hidden
            // either way, so a repeated call just clears it again.
            mInlineVideoPlayerView.unbind();
            mInlineVideoPlayerView = null;
        }

        mVideoContainer.removeAllViews();
        mVideoContainer.setVisibility(View.GONE);
        mInlineVideoAttached = false;
    }

    @Deprecated
    public Drawable getIconDrawable(FeedContentAsset asset) {
        Integer drawableId = null;
        switch (asset.feedItem.feedContent.type) {
            case Highlight:
            case SharedHighlight:
                drawableId = R.drawable.icon_feed_highlight;
                break;
            case ExchangeProposed:
            case ExchangeSent:
                drawableId = R.drawable.exchanges;
                break;
            case Video:
                drawableId = R.drawable.icon_feed_video;
                break;
            case HudlLink:
                final HudlLinkItemDto hudlLinkItem = (HudlLinkItemDto)asset.extras.getSerializable("hudl-link");
                if(hudlLinkItem == null || hudlLinkItem.link == null || hudlLinkItem.link.linkType == null) {
                    break;
                }

                switch(hudlLinkItem.link.linkType) {
                    case Annotation:
                    case Playlist:
                        drawableId = R.drawable.icon_feed_video;
                        break;
                    case Exchange:
                        drawableId = R.drawable.exchanges;
                        break;
                }
                break;
        }

        return drawableId != null ? getResources().getDrawable(drawableId) : null;
    }

    public String getThumbnailUrl  () {
        // Null until setAsset has been called.
        return mAsset != null ? mAsset.thumbnailUrl : null;
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feed_content_asset, this, true);
        mImageView = (ImageView)this.findViewById(R.id.image);
        mOverlayView = this.findViewById(R.id.view_overlay);
        mPlayImageView = (ImageView)this.findViewById(R.id.image_play);
        mFollowUserView = (FollowUserView)this.findViewById(R.id.view_follow_user);
        mVideoContainer = (FrameLayout)this.findViewById(R.id.container_feed_content_video);

        mOverlayView.getBackground().setDither(true);

        mImageView.setOnClickListener(view -> {
            // Thumbnail taps are dropped while an inline video is attached.
            if (mListener != null && !mInlineVideoAttached) {
                mListener.onFeedAssetTapped(this, mAsset);
            }
        });

        mFollowUserView.setOnClickListener(v -> {
            if(mListener != null) {
                // Passes mAsset.userToFollow; setAsset only makes this view visible when that user
                // is non-null.
                mListener.onUserTapped(FeedContentAssetView.this, mAsset, mFollowUserView, mAsset.userToFollow);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((EventBus) mEventBus.getValue()).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ((EventBus) mEventBus.getValue()).unregister(this);

        // An attached player is unbound and removed as the view leaves the window.
        if (mInlineVideoAttached) {
            detachInlineVideo();
        }
    }

    public void onEventMainThread(AttachInlineVideoEvent event) {
        // Every registered asset view receives each event; only the one whose id came from a
        // matching setAsset call answers. It reposts the event's content, position, autoplay,
        // logging and mute values, together with itself as the host view.
        if (mFeedContentId.equals(event.getFeedContentId())) {
            ((EventBus) mEventBus.getValue()).post(new PlayInlineVideoEvent(FeedContentAssetView.this, event.getFeedContent(), event.getVideoPlayerContent(), event.getPosition(), event.isAutoPlay(), event.getLogData(), event.isMuted()));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout 'overlay' to be 50% of the image's height,
        // covering the lower half of the image.
        int height = this.mImageView.getMeasuredHeight();
        // With a measured image height of 301, half truncates to 150, so the overlay spans from
        // 151 to 301, and from 0 to r horizontally.
        mOverlayView.layout(0, height - (int)((float)height * 0.5), r, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without the flag the normal RelativeLayout measure runs. With it the height is forced
        // exactly: for example, an image of 300 px and a visible follow view of 48 px give 348 px;
        // a hidden follow view gives just 300 px.
        if(!mParentIsMeasuring) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Read before anything is measured in this pass, so this is the image height from the
        // previous measurement.
        int availableHeight = mImageView.getMeasuredHeight();

        // If we have a follow-user button, use its height (plus the height of the image view) for our full height.
        // If not, we'll just use the image view's height.
        if(mFollowUserView.getVisibility() == VISIBLE) {
            // Measure the button with the given width and an unspecified height.
            mFollowUserView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Add the measured height of the button to the image view.
            availableHeight += mFollowUserView.getMeasuredHeight();
        }

        // Set this view's height to be the available height, with an EXACTLY spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));
    }

    public void setAsset(String feedContentId, FeedContentAsset asset, String startingDiscoverUserId, final ReactionsView reactionsView_passedForLogging, LogBaseCommContentProperties logging) {
        // The id stored here is what AttachInlineVideoEvent handling compares against.
        mFeedContentId = feedContentId;
        mAsset = asset;

        if(asset.title != null) {
            Html.fromHtml(asset.title);
        }
        if(asset.subtitle != null) {
            Html.fromHtml(asset.subtitle);
        }

        imageLoader.displayImage(asset.thumbnailUrl, mImageView, mImageDisplayOptions);

        // show the follow-user button if there is a user to follow
        // UNLESS we're in a discover view and this user is the discover leader
        if(asset.userToFollow != null && (StringUtils.isEmpty(startingDiscoverUserId) || !asset.userToFollow.toString().equals(startingDiscoverUserId))) {
            // The follow view is shown only when the asset has a user to follow and either no
            // discover user id is given or that id differs from the user's string form. In a
            // discover view started from the same user it is hidden.
            mFollowUserView.setContent(asset.userToFollow, asset.feedItem.feedContent, logging);
            mFollowUserView.setVisibility(VISIBLE);
        } else {
            mFollowUserView.setVisibility(GONE);
        }

        // The play icon shows only for videos that are actionable, and the thumbnail is clickable
        // only for actionable assets.
        mPlayImageView.setVisibility(asset.isVideo && asset.isActionable ? VISIBLE: GONE);
        mImageView.setClickable(asset.isActionable);
    }

    public void setListener(FeedAssetViewListener listener) {
        mListener = listener;
    }

    /**
     * When set, onMeasure sizes this view to the image's height plus the
     * follow-user view's height, if that is visible.
     */
    public void setParentIsMeasuring(boolean value) {
        mParentIsMeasuring = value;
    }
}
