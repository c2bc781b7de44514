/*
 * Implements the thumbnail contract as an Android view holding an inflated ImageView. Showing
 * passes the URL to the injected ImageLoader with shared options and then makes the view visible.
 * Hiding sets it to GONE, so it takes no layout space. Each contract method returns a new action
 * bound to this view, so the presenter can call it whenever playback state changes.
 */
package com.elritec.hudroid.video.inline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.uniform.ui.R;

import kotlin.Unit;

import rx.functions.Action1;

public class InlineThumbnailPreviewComponentView extends BaseComponentView implements InlineThumbnailPreviewComponentViewContract {
    /**
     * Shared by all instances: memory caching on, a black placeholder colour, animated display,
     * and no scaling.
     */
    private static final ImageLoaderOptions IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .placeholder(R.color.base_black)
            .animate(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    private ImageView mThumbnail;

    public InlineThumbnailPreviewComponentView(Context context) {
        super(context);
        init();
    }

    public InlineThumbnailPreviewComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InlineThumbnailPreviewComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the preview layout into this view and keeps its ImageView; every constructor runs
     * this, so mThumbnail is assigned before either action can run.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.elritec.hudroid.R.layout.component_inline_thumbnail_preview, this, true);
        mThumbnail = (ImageView)findViewById(com.elritec.hudroid.R.id.img_thumbnail_preview);
    }

    @Override
    public Action1<Unit> hideThumbnail() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit u) {
                setVisibility(GONE);
            }
        };
    }

    @Override
    public Action1<String> showThumbnail() {
        return new Action1<String>() {
            @Override
            public void call(String thumbnailUrl) {
                Injections.get(ImageLoader.class).displayImage(thumbnailUrl, mThumbnail, IMAGE_OPTIONS);
                setVisibility(VISIBLE);
            }
        };
    }
}
