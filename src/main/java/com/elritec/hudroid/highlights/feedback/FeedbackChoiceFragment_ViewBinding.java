/*
 * Fills FeedbackChoiceFragment's mViews list with its four choice views, found under the given
 * root, and clears that list again on unbind. A second unbind throws IllegalStateException.
 */
package com.elritec.hudroid.highlights.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class FeedbackChoiceFragment_ViewBinding implements Unbinder {
  private FeedbackChoiceFragment target;

  @UiThread
  public FeedbackChoiceFragment_ViewBinding(FeedbackChoiceFragment target, View source) {
    this.target = target;

    // Each lookup is required and throws if its id is missing, so the filtered list holds four
    // views in positive, neutral, negative, skip order.
    target.mViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.positive, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.neutral, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.negative, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.skip, "field 'mViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViews = null;
  }
}
