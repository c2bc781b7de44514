/*
 * Binds the search fragment's five view fields to views found in a given root view, and clears
 * them again on unbind. The constructor resolves each view by id and casts it to the field's type
 * with Butter Knife's findRequiredViewAsType, which throws instead of returning null when a view
 * is missing or has the wrong type. unbind can run only once per binding, because a second call
 * throws.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.perfcenter.views.ClickableRecyclerView;
import com.elritec.hudroid.perfcenter.views.SearchEditText;

public class PerformanceCenterSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PerformanceCenterSearchFragment target;

  @UiThread
  public PerformanceCenterSearchFragment_ViewBinding(PerformanceCenterSearchFragment target,
      View source) {
    this.target = target;

    // The spinner is looked up by a literal numeric id rather than an R field. The topic view
    // binding uses the same number for its spinner.
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, 2131362619, "field 'mProgressSpinner'", HudlProgressSpinner.class);
    target.mSearchContentEditText = Utils.findRequiredViewAsType(source, R.id.text_search_content, "field 'mSearchContentEditText'", SearchEditText.class);
    target.mPerformanceCenterResultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.perf_center_search_results_view, "field 'mPerformanceCenterResultsRecyclerView'", ClickableRecyclerView.class);
    target.mNoResultsText = Utils.findRequiredViewAsType(source, R.id.text_no_results, "field 'mNoResultsText'", TextView.class);
    target.mClearSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear_search, "field 'mClearSearchBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterSearchFragment target = this.target;
    // The target is read and nulled before any field is cleared, so a second unbind throws here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they are not held after
    // unbind.
    target.mProgressSpinner = null;
    target.mSearchContentEditText = null;
    target.mPerformanceCenterResultsRecyclerView = null;
    target.mNoResultsText = null;
    target.mClearSearchBtn = null;
  }
}
