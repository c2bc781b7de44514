/*
 * Binds the list and progress bar fields of a ShareContentDialogFragment to views found by id in
 * its layout, and nulls them on unbind. unbind clears the target before the fields, so calling it
 * twice throws IllegalStateException.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ShareContentDialogFragment_ViewBinding implements Unbinder {
  private ShareContentDialogFragment target;

  @UiThread
  public ShareContentDialogFragment_ViewBinding(ShareContentDialogFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails the bind with an error naming the field.
    target.mActivityItemsView = Utils.findRequiredViewAsType(source, R.id.shareable_activity_items_view, "field 'mActivityItemsView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityItemsView = null;
    target.mProgressBar = null;
  }
}
