/*
 * Links the three views that BaseWebViewFragment uses to its fields and clears them again. The
 * constructor finds each id in the inflated layout with its expected type, and unbind sets the
 * fields back to null. unbind may run only once, because a second call finds target already null
 * and throws IllegalStateException.
 */
package com.elritec.hudroid.core.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  @UiThread
  public BaseWebViewFragment_ViewBinding(BaseWebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view has another type; the
    // quoted field name appears in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBarLoading'", ProgressBar.class);
    target.mRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_web_view_container, "field 'mRelativeLayoutContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.mWebView = null;
    target.mProgressBarLoading = null;
    target.mRelativeLayoutContainer = null;
  }
}
