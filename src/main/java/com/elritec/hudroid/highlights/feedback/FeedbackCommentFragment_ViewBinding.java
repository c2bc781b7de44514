/*
 * Wires FeedbackCommentFragment to its layout: it finds the required EditText mConfirmButton and
 * routes clicks on ignore_text to onIgnoreClick. unbind clears the field and the listener, and
 * throws IllegalStateException if called twice.
 */
package com.elritec.hudroid.highlights.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class FeedbackCommentFragment_ViewBinding implements Unbinder {
  private FeedbackCommentFragment target;

  /**
   * Keeps the ignore_text view so that unbind can detach its click listener.
   */
  private View view2131362309;

  @UiThread
  public FeedbackCommentFragment_ViewBinding(final FeedbackCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ignore_text, "method 'onIgnoreClick'");
    view2131362309 = view;
    // The debouncing listener ignores further clicks arriving in quick succession, so a burst of
    // taps posts one empty comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmButton = null;

    // Removing the listener stops a later tap from reaching the unbound fragment.
    view2131362309.setOnClickListener(null);
    view2131362309 = null;
  }
}
