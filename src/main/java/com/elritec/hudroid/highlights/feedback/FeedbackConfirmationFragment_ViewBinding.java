/*
 * Connects FeedbackConfirmationFragment's two click handlers to the cancel text and the share
 * button of its layout, each through a debouncing listener, and detaches both on unbind. No fields
 * of the fragment are set; the binding holds only the clicked views.
 */
package com.elritec.hudroid.highlights.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class FeedbackConfirmationFragment_ViewBinding implements Unbinder {
  private FeedbackConfirmationFragment target;

  /**
   * Both view fields are kept only so that unbind can clear their listeners.
   */
  private View view2131362852;

  private View view2131361942;

  @UiThread
  public FeedbackConfirmationFragment_ViewBinding(final FeedbackConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_feedback_confirmation_cancel, "method 'onReturnToVideoClicked'");
    view2131362852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for onReturnToVideoClicked and fails with
        // an exception if it is not one.
        target.onReturnToVideoClicked(Utils.castParam(p0, "doClick", 0, "onReturnToVideoClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback_confirmation_share_highlight, "method 'onShareHighlightClicked'");
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareHighlightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This unbind reads the target field directly rather than through a local; a second call still
    // throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362852.setOnClickListener(null);
    view2131362852 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
