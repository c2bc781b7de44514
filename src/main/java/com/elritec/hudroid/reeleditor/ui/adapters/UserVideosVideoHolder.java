/*
 * Renders one user video tile with a privacy badge, a selection tick and a thumbnail. The
 * constructor inflates the tile, takes an ImageLoader from Injections and binds the views. bind
 * reads privacy and path from the model and the selected flag from the adapter, then asks the
 * loader to display the image.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.R;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

public class UserVideosVideoHolder extends UserVideosHolder {

    /**
     * Shared by every instance. Images are cached in memory and on disk, and a black placeholder
     * fills the view until loading ends.
     */
    private static final ImageLoaderOptions DISPLAY_IMAGE_OPTIONS = new ImageLoaderOptions.Builder()
            .useMemoryCache(true)
            .useDiskCache(true)
            .placeholder(R.color.black)
            .imageScaleType(ImageScaleType.CENTER_INSIDE)
            .build();
    /**
     * Fetched once per holder in the constructor and reused for every bind.
     */
    private final ImageLoader imageLoader;

    /**
     * Ids and the layout carry the full app package because the R imported here is the base
     * library's, used only for the placeholder colour.
     */
    @BindView(com.elritec.hudroid.R.id.premium_reel_user_video_private)
    protected TextView mPrivate;
    @BindView(com.elritec.hudroid.R.id.premium_reel_user_video_selected)
    protected ImageView mSelected;
    @BindView(com.elritec.hudroid.R.id.premium_reel_user_video_image)
    protected ImageView mImageView;

    public UserVideosVideoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(com.elritec.hudroid.R.layout.list_item_premium_reel_user_video_video, parent, false));
        imageLoader = Injections.get(ImageLoader.class);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Any privacy level other than PUBLIC shows the badge. Badge and tick use INVISIBLE rather
     * than GONE, so their space stays reserved and the tile does not shift when they toggle.
     */
    @Override
    public void bind(int position, ReelViewModel item, boolean selected) {
        boolean isOfClass = Preconditions.isOfClass(ReelVideoViewModel.class, item);
        ReelVideoViewModel model = (ReelVideoViewModel) item;

        // Setup privacy.
        mPrivate.setVisibility(model.privacyLevel == HighlightPrivacy.PUBLIC ?
                View.INVISIBLE : View.VISIBLE);

        // Setup selected.
        mSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // Setup background image.
        final String imageUrl = isOfClass ? model.path : "";
        // For a video item the URL is the model path.
        imageLoader.displayImage(imageUrl, mImageView, DISPLAY_IMAGE_OPTIONS);
    }
}
