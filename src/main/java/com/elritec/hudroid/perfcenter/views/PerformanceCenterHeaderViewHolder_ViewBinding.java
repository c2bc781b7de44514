/*
 * Fills PerformanceCenterHeaderViewHolder's two optional filter fields from the views under
 * source. Either field is left null, without failing, when the layout lacks that id. unbind nulls
 * them again and throws if it is called a second time.
 */
package com.elritec.hudroid.perfcenter.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PerformanceCenterHeaderViewHolder_ViewBinding implements Unbinder {
  private PerformanceCenterHeaderViewHolder target;

  @UiThread
  public PerformanceCenterHeaderViewHolder_ViewBinding(PerformanceCenterHeaderViewHolder target, View source) {
    this.target = target;

    target.mTopicsRecyclerViewHolder = Utils.findOptionalViewAsType(source, R.id.holder_perf_center_author_topics, "field 'mTopicsRecyclerViewHolder'", ViewGroup.class);
    target.mTopicsRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_perf_center_author_topics, "field 'mTopicsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterHeaderViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicsRecyclerViewHolder = null;
    target.mTopicsRecyclerView = null;
  }
}
