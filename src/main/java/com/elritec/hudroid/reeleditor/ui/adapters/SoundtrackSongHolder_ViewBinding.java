/*
 * Connects the seven view fields of SoundtrackSongHolder to the views found by id in the inflated
 * row, and releases them again. The constructor looks up each id under source, checks its class
 * and assigns it to the matching field. The quoted field name labels the error if a view is
 * missing. unbind clears the stored target before nulling the fields, so it succeeds once and
 * throws IllegalStateException on any later call.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class SoundtrackSongHolder_ViewBinding implements Unbinder {
  private SoundtrackSongHolder target;

  public SoundtrackSongHolder_ViewBinding(SoundtrackSongHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class fails here rather than
    // at first use.
    target.mButtonsHolder = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_holder, "field 'mButtonsHolder'", ViewGroup.class);
    target.mButtonsDivider = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_buttons_divider, "field 'mButtonsDivider'", ImageView.class);
    target.mSelectedFrame = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_selected, "field 'mSelectedFrame'", ViewGroup.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.list_item_highlight_premium_reel_delete_button, "field 'mDeleteButton'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_list_item_highlight_premium_reel_title, "field 'mTitle'", TextView.class);
    target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.image_list_item_highlight_premium_reel_selected, "field 'mSelectedImage'", ImageView.class);
    target.mUnSelectedImage = Utils.findRequiredViewAsType(source, R.id.image_list_item_highlight_premium_reel_unselected, "field 'mUnSelectedImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoundtrackSongHolder target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonsHolder = null;
    target.mButtonsDivider = null;
    target.mSelectedFrame = null;
    target.mDeleteButton = null;
    target.mTitle = null;
    target.mSelectedImage = null;
    target.mUnSelectedImage = null;
  }
}
