/*
 * Looks up each of the five views of a SelectDialogLandscapeViewHolder by id in a source view and
 * assigns them to its fields. unbind later clears those fields and the target reference.
 */
package com.elritec.hudroid.select.ui;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class SelectDialogLandscapeViewHolder_ViewBinding implements Unbinder {
  private SelectDialogLandscapeViewHolder target;

  @UiThread
  public SelectDialogLandscapeViewHolder_ViewBinding(SelectDialogLandscapeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is of another class. A
    // layout that lacks any of these five ids fails here rather than leaving a field null.
    target.accept = Utils.findRequiredViewAsType(source, R.id.button_accept_select_interstitital, "field 'accept'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel_select_interstitital, "field 'cancel'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.viewpager_content_select_intersitial, "field 'content'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator_content_select_intersitial, "field 'indicator'", CirclePageIndicator.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_select_interstitital_page, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectDialogLandscapeViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accept = null;
    target.cancel = null;
    target.content = null;
    target.indicator = null;
    target.image = null;
  }
}
