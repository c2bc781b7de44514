/*
 * Links the single header TextView of UserVideosHeaderHolder by id and clears it again. The lookup
 * is required, and unbind throws IllegalStateException if bindings were already cleared.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class UserVideosHeaderHolder_ViewBinding implements Unbinder {
  private UserVideosHeaderHolder target;

  public UserVideosHeaderHolder_ViewBinding(UserVideosHeaderHolder target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.premium_reel_user_video_header, "field 'mHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    UserVideosHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
