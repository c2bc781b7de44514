/*
 * Builds a square image button for the effects bar: a padded ImageView with a selector background
 * inside a RelativeLayout, sized for a weighted LinearLayout row. configure sets the button's id
 * and tag, then passes the button, the selected flag and the click listener to an IconLoader.
 * setButtonSelected changes the ImageView's selected state, which drives the background selector,
 * and tints its drawable with either a contrast or a nonessential color.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.highlighteditor.model.IconLoader;

import androidx.core.content.ContextCompat;

public class EffectBarButton extends RelativeLayout {
    private static final int ICON_SIZE_DP = 48;
    private static final float ICON_PADDING_DP = 12f;

    protected final ImageView mButtonImage;

    public EffectBarButton(Context context) {
        super(context);

        mButtonImage = new ImageView(context);

        // A 12dp padding on each side of the 48dp box leaves a 24dp area for the icon itself.
        final int paddingPx = (int) UnitConverter.dpToPx(context, ICON_PADDING_DP);
        mButtonImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        final int exactSizePx = (int) UnitConverter.dpToPx(context, ICON_SIZE_DP);
        // The same params object sizes both this layout and its image; weight 1 makes the button
        // share leftover row space equally with its siblings.
        final LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(exactSizePx, exactSizePx, 1);
        setLayoutParams(layoutParam);
        mButtonImage.setLayoutParams(layoutParam);
        mButtonImage.setBackgroundResource(R.drawable.selector_effect_button_background);
        addView(mButtonImage);
    }

    /**
     * Reads the image's current drawable, so an icon must already be set before any tint call.
     * SRC_ATOP paints the color over the icon's opaque pixels and keeps its transparency.
     */
    private void setIconColor(int colorResourceId) {
        final int primaryColor = ContextCompat.getColor(getContext(), colorResourceId);
        mButtonImage.getDrawable().setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP));
    }

    private void setIconSelectedColor() {
        setIconColor(com.elritec.uniform.ui.R.color.de_icon_contrast);
    }

    private void setIconUnselectedColor() {
        setIconColor(com.elritec.uniform.ui.R.color.le_icon_nonessential);
    }

    private void setImageColorForSelectionState(boolean isSelected) {
        if (isSelected) {
            setIconSelectedColor();
        } else {
            setIconUnselectedColor();
        }
    }

    /**
     * The id and tag are set before the loader runs, so the loader and any click handler it
     * installs can already read them from the view.
     */
    public void configure(int id, IconLoader viewModel, boolean selected, View.OnClickListener listener, Object tag) {
        setId(id);
        setTag(tag);
        viewModel.loadIcon(this, selected, listener);
    }

    public ImageView getButtonImage() {
        return mButtonImage;
    }

    /**
     * The selected state and the tint are applied separately, because the selector only affects
     * the background, not the icon color.
     */
    public void setButtonSelected(boolean isSelected) {
        mButtonImage.setSelected(isSelected);
        setImageColorForSelectionState(isSelected);
    }
}
