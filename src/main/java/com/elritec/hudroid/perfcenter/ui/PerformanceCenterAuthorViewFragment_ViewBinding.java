/*
 * Binds the fragment's recycler view and progress spinner fields to views found by id under the
 * given root, and clears them on unbind. findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.perfcenter.views.ClickableRecyclerView;

public class PerformanceCenterAuthorViewFragment_ViewBinding implements Unbinder {
  private PerformanceCenterAuthorViewFragment target;

  @UiThread
  public PerformanceCenterAuthorViewFragment_ViewBinding(
      PerformanceCenterAuthorViewFragment target, View source) {
    this.target = target;

    target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.perf_center_author_view,
        "field 'mVideoRecyclerView'", ClickableRecyclerView.class);
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.pcac_progressSpinner,
        "field 'mProgressSpinner'", HudlProgressSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterAuthorViewFragment target = this.target;
    // A second unbind throws because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are destroyed.
    target.mVideoRecyclerView = null;
    target.mProgressSpinner = null;
  }
}
