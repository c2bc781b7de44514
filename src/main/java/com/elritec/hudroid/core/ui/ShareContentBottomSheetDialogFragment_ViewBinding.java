/*
 * Connects the three view fields of a ShareContentBottomSheetDialogFragment to views in its
 * inflated layout, and clears them again on unbind. The constructor looks up each id in the source
 * view and assigns the result to the target's field. unbind drops the target before the fields, so
 * a second call throws IllegalStateException.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ShareContentBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private ShareContentBottomSheetDialogFragment target;

  @UiThread
  public ShareContentBottomSheetDialogFragment_ViewBinding(
      ShareContentBottomSheetDialogFragment target, View source) {
    this.target = target;

    // Fails when the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_share_content_title, "field 'mTitleText'", TextView.class);
    target.mActivityItemsView = Utils.findRequiredViewAsType(source, R.id.list_view_share_content, "field 'mActivityItemsView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar_share_content, "field 'mProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContentBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mActivityItemsView = null;
    target.mProgressBar = null;
  }
}
