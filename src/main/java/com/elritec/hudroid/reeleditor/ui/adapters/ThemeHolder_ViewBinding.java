/*
 * Connects the six view fields of ThemeHolder to views found by id in the inflated tile, and
 * clears them again. Each lookup is required and fails at once if the view is absent. unbind drops
 * the target first, so a second call throws IllegalStateException.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ThemeHolder_ViewBinding implements Unbinder {
  private ThemeHolder target;

  public ThemeHolder_ViewBinding(ThemeHolder target, View source) {
    this.target = target;

    target.mThemeImage = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_theme, "field 'mThemeImage'", ImageView.class);
    target.mThemeIconImage = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_theme_icon, "field 'mThemeIconImage'", ImageView.class);
    target.mThemeNameText = Utils.findRequiredViewAsType(source, R.id.text_premium_reel_theme_name, "field 'mThemeNameText'", TextView.class);
    target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_theme_selected, "field 'mSelectedImage'", ImageView.class);
    target.mUnselectedImage = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_theme_unselected, "field 'mUnselectedImage'", ImageView.class);
    // The chip field is declared as a plain View, so it is looked up without a class check.
    target.mIsNewChip = Utils.findRequiredView(source, R.id.chip_premium_reel_theme_is_new, "field 'mIsNewChip'");
  }

  @Override
  public void unbind() {
    ThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThemeImage = null;
    target.mThemeIconImage = null;
    target.mThemeNameText = null;
    target.mSelectedImage = null;
    target.mUnselectedImage = null;
    target.mIsNewChip = null;
  }
}
