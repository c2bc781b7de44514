/*
 * Assigns the fragment's RecyclerView field from the view with the matching id inside the given
 * source view, and nulls it again on unbind.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PerformanceCenterViewAllFragment_ViewBinding implements Unbinder {
  private PerformanceCenterViewAllFragment target;

  @UiThread
  public PerformanceCenterViewAllFragment_ViewBinding(PerformanceCenterViewAllFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the description string names
    // the field in that error.
    target.mContentItemsView = Utils.findRequiredViewAsType(source, R.id.perf_center_content_items_view, "field 'mContentItemsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterViewAllFragment target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentItemsView = null;
  }
}
