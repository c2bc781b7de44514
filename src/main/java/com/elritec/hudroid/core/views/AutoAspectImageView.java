/*
 * An ImageView that loads images by URL through an ImageLoader taken from the Injections registry.
 * Once it holds a drawable, it sizes itself so that its height follows the drawable's aspect ratio
 * at the measured width. Each constructor fetches the loader, so both setImageUrl overloads can
 * reach it.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;

public class AutoAspectImageView extends ImageView {

    /**
     * Shared default options for the one-argument setImageUrl: memory caching, clearing the view
     * before each load, and an animated display.
     */
    private static final ImageLoaderOptions THUMBNAIL_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .resetViewBeforeLoading(true)
            .animate(true)
            .build();

    private final ImageLoader mImageLoader;

    public AutoAspectImageView(Context context) {
        super(context);
        mImageLoader = Injections.get(ImageLoader.class);
    }

    public void setImageUrl(String url) {
        mImageLoader.displayImage(url, this, THUMBNAIL_OPTIONS);
    }

    public void setImageUrl(String url, ImageLoaderOptions options, ImageLoaderListener listener) {
        mImageLoader.displayImage(url, this, options, listener);
    }

    public AutoAspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageLoader = Injections.get(ImageLoader.class);
    }

    public AutoAspectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageLoader = Injections.get(ImageLoader.class);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a drawable is set, the view measures like a plain ImageView; once one is set, the
        // width spec's size is kept and the height spec is ignored.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For a 600 px width and a 400 by 300 drawable the height is 600 * 300 / 400 = 450;
            // ceil rounds any fraction up.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
