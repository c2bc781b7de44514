/*
 * Fills the four view fields of a SelectDialogPortraitViewHolder by looking up their ids in
 * source. unbind clears them again and may run only once per binding.
 */
package com.elritec.hudroid.select.ui;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class SelectDialogPortraitViewHolder_ViewBinding implements Unbinder {
  private SelectDialogPortraitViewHolder target;

  @UiThread
  public SelectDialogPortraitViewHolder_ViewBinding(SelectDialogPortraitViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw. Construction then fails at
    // the first absent view rather than leaving a field null.
    target.accept = Utils.findRequiredViewAsType(source, R.id.button_accept_select_interstitital, "field 'accept'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel_select_interstitital, "field 'cancel'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.viewpager_content_select_intersitial, "field 'content'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator_content_select_intersitial, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    SelectDialogPortraitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the views after unbinding.
    target.accept = null;
    target.cancel = null;
    target.content = null;
    target.indicator = null;
  }
}
