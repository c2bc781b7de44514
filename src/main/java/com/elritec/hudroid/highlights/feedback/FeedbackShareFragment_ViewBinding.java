/*
 * Binds FeedbackShareFragment's share button and title field from its layout and routes clicks on
 * the share and back controls to their handlers through debouncing listeners. unbind clears both
 * fields and both listeners, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.elritec.hudroid.highlights.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class FeedbackShareFragment_ViewBinding implements Unbinder {
  private FeedbackShareFragment target;

  private View view2131361962;

  private View view2131361923;

  @UiThread
  public FeedbackShareFragment_ViewBinding(final FeedbackShareFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mShareButton field and the share click handler; castView then
    // requires the view to be a Button.
    view = Utils.findRequiredView(source, R.id.btn_share_highlight, "field 'mShareButton' and method 'onShareHighlightClicked'");
    target.mShareButton = Utils.castView(view, R.id.btn_share_highlight, "field 'mShareButton'", Button.class);
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareHighlightClicked();
      }
    });
    target.mShareTitleText = Utils.findRequiredViewAsType(source, R.id.text_share_title, "field 'mShareTitleText'", EditText.class);
    // btn_back is only a click target, so its view is kept solely for detaching the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareButton = null;
    target.mShareTitleText = null;

    // The listeners reach the fragment through the captured target, so removing them cuts that
    // link if the views outlive the binding.
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
  }
}
