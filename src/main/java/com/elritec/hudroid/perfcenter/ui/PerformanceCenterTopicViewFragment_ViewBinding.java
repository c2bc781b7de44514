/*
 * Binds the topic fragment's recycler view and progress spinner from a root view and nulls them on
 * unbind. Each lookup throws if the view is missing or has another type. A second unbind throws
 * because the target has already been cleared.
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

public class PerformanceCenterTopicViewFragment_ViewBinding implements Unbinder {
  private PerformanceCenterTopicViewFragment target;

  @UiThread
  public PerformanceCenterTopicViewFragment_ViewBinding(
      PerformanceCenterTopicViewFragment target, View source) {
    this.target = target;

    target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.perf_center_author_view, "field 'mVideoRecyclerView'", ClickableRecyclerView.class);
    // The spinner is looked up by a literal id, the same number the search fragment binding uses
    // for its spinner.
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, 2131362619, "field 'mProgressSpinner'", HudlProgressSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterTopicViewFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoRecyclerView = null;
    target.mProgressSpinner = null;
  }
}
