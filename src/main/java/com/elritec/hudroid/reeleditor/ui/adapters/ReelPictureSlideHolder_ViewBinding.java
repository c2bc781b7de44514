/*
 * Wires a ReelPictureSlideHolder's six view fields to views in its inflated layout by id, and
 * clears them again on unbind. Each lookup checks the found view against the field's type. It
 * fails with the quoted field description when the view is missing or of another type.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

@SuppressWarnings("unchecked")
public class ReelPictureSlideHolder_ViewBinding implements Unbinder {
    private ReelPictureSlideHolder target;

    public ReelPictureSlideHolder_ViewBinding(ReelPictureSlideHolder target, View source) {
        this.target = target;

        // The holder's fields are package-private or protected, which lets this class in the same
        // package assign them directly.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_image, "field 'mImageView'", ImageView.class);
        target.mButtonsHolder = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_holder, "field 'mButtonsHolder'", ViewGroup.class);
        target.mButtonsDivider = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_divider, "field 'mButtonsDivider'", ImageView.class);
        target.mSelectedFrame = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_selected, "field 'mSelectedFrame'", ViewGroup.class);
        target.mEditButton = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_edit_button, "field 'mEditButton'", ImageView.class);
        target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_delete_button, "field 'mDeleteButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReelPictureSlideHolder target = this.target;
        // The target is cleared first, so calling unbind a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to its views once unbinding is done.
        target.mImageView = null;
        target.mButtonsHolder = null;
        target.mButtonsDivider = null;
        target.mSelectedFrame = null;
        target.mEditButton = null;
        target.mDeleteButton = null;
    }
}
