/*
 * Sticker view whose main content is a lazily created, stretched ImageView, filled from a URL
 * through the shared image loader or from a drawable resource.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;

public class StickerImageView extends StickerView {

    /**
     * Created only in getMainView; setImageUrl and setImageResource use it directly, so
     * getMainView must have run before either is called.
     */
    private ImageView mImage;

    private static final ImageLoader imageLoader = Injections.get(ImageLoader.class);
    /**
     * One option set shared by every instance: memory and disk caching, animation and
     * ImageScaleType.NONE, while the view's FIT_XY scale type stretches the image to its bounds.
     */
    private static final ImageLoaderOptions IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .animate(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    public StickerImageView(final Context context, final Sticker sticker) {
        super(context, sticker);
    }

    public void setImageUrl(final String imageUrl) {
        setImageUrl(imageUrl, null);
    }

    public void setImageUrl(final String imageUrl, final ImageLoaderListener listener) {
        imageLoader.displayImage(imageUrl, mImage, IMAGE_OPTIONS, listener);
    }

    /**
     * @return The main content view
     */
    @Override
    public View getMainView() {
        // Repeated calls return the same ImageView.
        if(mImage == null) {
            mImage = new ImageView(getContext());
            mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        return mImage;
    }

    public void setImageResource(int resourceId) {
        mImage.setImageResource(resourceId);
    }
}
