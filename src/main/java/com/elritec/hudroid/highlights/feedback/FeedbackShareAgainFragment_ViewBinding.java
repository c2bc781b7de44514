/*
 * Binds FeedbackShareAgainFragment to the same confirmation layout ids that
 * FeedbackConfirmationFragment uses, but also assigns the title and share-button fields. The share
 * button is both a field and a click target, so one lookup feeds both. unbind clears the two
 * fields and both listeners, and throws IllegalStateException on a repeated call.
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

public class FeedbackShareAgainFragment_ViewBinding implements Unbinder {
  private FeedbackShareAgainFragment target;

  private View view2131361942;

  private View view2131362852;

  @UiThread
  public FeedbackShareAgainFragment_ViewBinding(final FeedbackShareAgainFragment target,
      View source) {
    this.target = target;

    View view;
    target.mConfirmationTitleText = Utils.findRequiredViewAsType(source, R.id.text_feedback_confirmation_title, "field 'mConfirmationTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_confirmation_share_highlight, "field 'mShareHighlightBtn' and method 'onShareHighlightClicked'");
    // castView checks that the found view is a TextView before it is stored in mShareHighlightBtn.
    target.mShareHighlightBtn = Utils.castView(view, R.id.btn_feedback_confirmation_share_highlight, "field 'mShareHighlightBtn'", TextView.class);
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareHighlightClicked();
      }
    });
    // The reused view variable now holds the cancel text, whose clicked view is cast to TextView
    // through castParam.
    view = Utils.findRequiredView(source, R.id.text_feedback_confirmation_cancel, "method 'onReturnToVideoClicked'");
    view2131362852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnToVideoClicked(Utils.castParam(p0, "doClick", 0, "onReturnToVideoClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled before the views are cleared, so a second
    // call fails at the check.
    FeedbackShareAgainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmationTitleText = null;
    target.mShareHighlightBtn = null;

    view2131361942.setOnClickListener(null);
    view2131361942 = null;
    view2131362852.setOnClickListener(null);
    view2131362852 = null;
  }
}
