/*
 * An ImageView that loads a thumbnail from a URL. It uses the shared Universal Image Loader
 * instance with one fixed set of display options for every thumbnail.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elritec.hudroid.core.utilities.ImageUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Custom view for video list item thumbnails.
 */
public class VideoListItemThumbnailView extends ImageView {

    /**
     * The options cache bitmaps in memory and decode as RGB_565, which takes 2 bytes per pixel
     * instead of 4 for ARGB_8888. Loaded images fade in. The view is cleared before loading, so a
     * reused row does not keep its previous image while the new one loads.
     */
    private static final DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(ImageUtility.DEFAULT_BITMAP_FADE_IN_DISPLAYER)
            .resetViewBeforeLoading(true)
            .build();
    private final ImageLoader mImageLoader = ImageLoader.getInstance();

    public VideoListItemThumbnailView(Context context) {
        super(context);
    }

    public VideoListItemThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListItemThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        // Loading is asynchronous; the image appears once the loader delivers it.
        mImageLoader.displayImage(url, this, THUMBNAIL_OPTIONS);
    }
}
