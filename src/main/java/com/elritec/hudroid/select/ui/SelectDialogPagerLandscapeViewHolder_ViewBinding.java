/*
 * Assigns the header and message of a SelectDialogPagerLandscapeViewHolder from views found by id
 * in source. unbind nulls both fields and drops the target.
 */
package com.elritec.hudroid.select.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public final class SelectDialogPagerLandscapeViewHolder_ViewBinding implements Unbinder {
  private SelectDialogPagerLandscapeViewHolder target;

  @UiThread
  public SelectDialogPagerLandscapeViewHolder_ViewBinding(
      SelectDialogPagerLandscapeViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this lookup throw.
    target.header = Utils.findRequiredViewAsType(source, R.id.text_header_select_interstitital_page, "field 'header'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text_message_select_interstitital_page, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDialogPagerLandscapeViewHolder target = this.target;
    // Unbinding twice throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.message = null;
  }
}
