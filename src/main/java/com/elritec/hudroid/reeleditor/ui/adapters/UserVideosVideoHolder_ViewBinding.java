/*
 * Connects the three view fields of UserVideosVideoHolder to views found by id in the inflated
 * tile, and clears them again. This binding resolves ids through the app's own R. Each lookup is
 * required, and unbind works only once before throwing IllegalStateException.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class UserVideosVideoHolder_ViewBinding implements Unbinder {
  private UserVideosVideoHolder target;

  public UserVideosVideoHolder_ViewBinding(UserVideosVideoHolder target, View source) {
    this.target = target;

    // The lookups check each view's class, so a layout change that swaps a TextView for another
    // widget fails here.
    target.mPrivate = Utils.findRequiredViewAsType(source, R.id.premium_reel_user_video_private, "field 'mPrivate'", TextView.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.premium_reel_user_video_selected, "field 'mSelected'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.premium_reel_user_video_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserVideosVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivate = null;
    target.mSelected = null;
    target.mImageView = null;
  }
}
