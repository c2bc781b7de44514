/*
 * Looks up each view of the reel video layout by id and stores it in the matching field of a
 * ReelVideoSlideHolder; unbind later nulls those fields. The holder's ButterKnife.bind call uses
 * this class.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ReelVideoSlideHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ReelVideoSlideHolder target;

  /**
   * Each required lookup throws if the id is absent from the inflated layout or the view has a
   * different type. The quoted field name is there so that error names the field.
   */
  public ReelVideoSlideHolder_ViewBinding(ReelVideoSlideHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_duration_text, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_image, "field 'mImageView'", ImageView.class);
    // Stored as a plain View, so no type check is made for this one.
    target.mDarkenedOverlay = Utils.findRequiredView(source, R.id.list_item_highlight_premium_reel_image_darkened_overlay, "field 'mDarkenedOverlay'");
    target.mPrivateText = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_private_text, "field 'mPrivateText'", TextView.class);
    target.mButtonsHolder = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_holder, "field 'mButtonsHolder'", ViewGroup.class);
    target.mButtonsDivider = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_divider, "field 'mButtonsDivider'", ImageView.class);
    target.mSelectedFrame = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_selected, "field 'mSelectedFrame'", ViewGroup.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_edit_button, "field 'mEditButton'", ImageView.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_delete_button, "field 'mDeleteButton'", ImageView.class);
  }

  /**
   * Can succeed only once per binding; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ReelVideoSlideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so a repeat call fails fast.
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
    target.mDarkenedOverlay = null;
    target.mPrivateText = null;
    target.mButtonsHolder = null;
    target.mButtonsDivider = null;
    target.mSelectedFrame = null;
    target.mEditButton = null;
    target.mDeleteButton = null;
  }
}
