/*
 * Renders one theme tile with its picture, icon, name, a "new" chip and a selected or unselected
 * marker. The constructor inflates the tile and binds its views. bind builds image-loading options
 * keyed on the theme version and loads the theme image and the resolution-specific dark icon
 * through ImageUtility. It then sets the name and visibilities from the model and the selected
 * flag.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.utilities.ImageUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

public class ThemeHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

    @BindView(R.id.image_premium_reel_theme)
    protected ImageView mThemeImage;
    @BindView(R.id.image_premium_reel_theme_icon)
    protected ImageView mThemeIconImage;
    @BindView(R.id.text_premium_reel_theme_name)
    protected TextView mThemeNameText;
    @BindView(R.id.image_premium_reel_theme_selected)
    protected ImageView mSelectedImage;
    @BindView(R.id.image_premium_reel_theme_unselected)
    protected ImageView mUnselectedImage;
    @BindView(R.id.chip_premium_reel_theme_is_new)
    protected View mIsNewChip;

    public ThemeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_reel_theme, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(ThemeViewModel model, boolean selected) {
        // Rebuilt on every bind because the cache key comes from the model; for example, version 7
        // gives the key "7". Both image loads below use these options.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .placeholder(R.drawable.theme_default)
                .imageScaleType(ImageScaleType.CENTER_INSIDE)
                // Use the theme version as the cache key.
                .cacheKey(String.valueOf(model.version))
                .build();

        // Grab image for theme, or load default if we don't have it available.
        ImageUtility.loadLocalOrRemoteImage(model.imagePngUrl, mThemeImage, options);

        // Grab version of the icon for this particular screen resolution.
        ImageUtility.loadLocalOrRemoteImage(model.getDarkIconPngForResolution(mThemeImage.getContext()),
                mThemeIconImage,
                options);

        mThemeNameText.setText(model.name);
        // GONE rather than INVISIBLE, so the chip takes no space when the theme is not new.
        mIsNewChip.setVisibility(model.isNew ? View.VISIBLE : View.GONE);

        // Toggle selection.
        if (selected) {
            // Both branches set both markers, so a recycled tile never keeps the marker from its
            // previous theme.
            mUnselectedImage.setVisibility(View.GONE);
            mSelectedImage.setVisibility(View.VISIBLE);
        } else {
            mSelectedImage.setVisibility(View.GONE);
            mUnselectedImage.setVisibility(View.VISIBLE);
        }
    }
}
