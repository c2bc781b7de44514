/*
 * ButterKnife binding for BaseMonolithWebViewFragment. The constructor finds the WebView, progress
 * bar and container in the given view and assigns them to the fragment's fields. unbind nulls them
 * once and throws if it is called again.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BaseMonolithWebViewFragment_ViewBinding implements Unbinder {
  /**
   * The target is nulled on unbind, which marks the bindings as cleared.
   */
  private BaseMonolithWebViewFragment target;

  public BaseMonolithWebViewFragment_ViewBinding(BaseMonolithWebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBarLoading'", ProgressBar.class);
    target.mRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_web_view_container, "field 'mRelativeLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseMonolithWebViewFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is why the fragment's page callbacks check for null views.
    target.mWebView = null;
    target.mProgressBarLoading = null;
    target.mRelativeLayoutContainer = null;
  }
}
