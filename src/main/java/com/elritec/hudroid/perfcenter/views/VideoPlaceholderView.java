/*
 * A RelativeLayout that inflates the video placeholder layout into itself. It sets the new,
 * watched and membership indicators through ContentStateViewManager. It can hide the play icon. It
 * loads a URL into its inner image view through the shared Universal Image Loader.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.hudroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Manager for the video placeholder layout in Performance Center.
 */
public class VideoPlaceholderView extends RelativeLayout {

    /**
     * Memory-cached and cleared before each load. Unlike the list thumbnails, these set no bitmap
     * config or fade-in displayer.
     */
    private static final DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .build();

    private final ImageLoader mImageLoader = ImageLoader.getInstance();

    public VideoPlaceholderView(Context context) {
        super(context);
        init();
    }

    public VideoPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attached to this view, so R.id.image and R.id.image_play become descendants that
        // findViewById can reach.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_placeholder, this, true);
    }

    public void setContentState(boolean isNew, boolean hasWatched, boolean requiresNikePLusMember, boolean showPlayIcon) {
        ContentStateViewManager.setContentState(this, isNew, hasWatched, requiresNikePLusMember);
        // Only hides the icon; a later call with showPlayIcon true does not make it visible again.
        if (!showPlayIcon) {
            findViewById(R.id.image_play).setVisibility(GONE);
        }
    }

    public void setImageUrl(String url) {
        // The cast requires the R.id.image view in the inflated layout to be an ImageView.
        mImageLoader.displayImage(url, (ImageView) this.findViewById(R.id.image), THUMBNAIL_OPTIONS);
    }
}
