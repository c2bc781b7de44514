/*
 * Finds the header, message and image of a SelectDialogPagerPortraitViewHolder by id in source and
 * stores them in its fields. unbind reverses this, and only once.
 */
package com.elritec.hudroid.select.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public final class SelectDialogPagerPortraitViewHolder_ViewBinding implements Unbinder {
  private SelectDialogPagerPortraitViewHolder target;

  @UiThread
  public SelectDialogPagerPortraitViewHolder_ViewBinding(
      SelectDialogPagerPortraitViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type, so the page
    // layout must contain all three ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.text_header_select_interstitital_page, "field 'header'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text_message_select_interstitital_page, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_select_interstitital_page, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectDialogPagerPortraitViewHolder target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.message = null;
    target.image = null;
  }
}
