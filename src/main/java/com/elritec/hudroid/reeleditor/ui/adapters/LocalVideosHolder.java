/*
 * Displays one local video cell: a thumbnail loaded through the injected image loader and overlays
 * that show whether the video can be uploaded. Its adapter calls bind for each row, clearAnimation
 * when the view detaches, and getContainer to run the fade-in.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;

public class LocalVideosHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
    /**
     * Shared by every holder. Images are cached in memory and on disk, show black until loaded,
     * and are scaled to fit inside the view.
     */
    private static final ImageLoaderOptions DISPLAY_IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .placeholder(R.color.black)
            .imageScaleType(ImageScaleType.CENTER_INSIDE)
            .build();

    private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

    // Bound Views
    @BindView(com.elritec.hudroid.R.id.layout_premium_reel_local_video_container)
    protected View mContainer;
    @BindView(com.elritec.hudroid.R.id.image_premium_reel_local_video_thumbnail)
    protected ImageView mThumbnailImageView;
    @BindView(com.elritec.hudroid.R.id.view_premium_reel_local_video_disabled_gradient)
    protected View mDisabledGradientView;
    @BindView(com.elritec.hudroid.R.id.image_premium_reel_local_video_play_overlay)
    protected View mPlayButton;

    public LocalVideosHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(com.elritec.hudroid.R.layout.list_item_premium_reel_local_video, parent, false));

        // ButterKnife.bind locates LocalVideosHolder_ViewBinding, which fills the @BindView fields
        // from itemView.
        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, ReelLocalVideoViewModel video, boolean isSelected) {
        imageLoader.displayImage(video.thumbnail, mThumbnailImageView, DISPLAY_IMAGE_OPTIONS);

        // Any upload restriction marks the video as disabled: the gradient is shown and the play
        // overlay removed. Both branches set both views because holders are reused and would
        // otherwise keep the previous video's overlay state.
        if (!video.uploadRestrictions.isEmpty()) {
            mDisabledGradientView.setVisibility(View.VISIBLE);
            mPlayButton.setVisibility(View.GONE);
        } else {
            mDisabledGradientView.setVisibility(View.GONE);
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    public void clearAnimation() {
        mContainer.clearAnimation();
    }

    public View getContainer() {
        return mContainer;
    }
}
