/*
 * Binds the loading view's progress bar and label to its two fields and clears them on unbind. The
 * one-argument constructor searches the view's own children. A binding may be unbound only once.
 */
package com.elritec.hudroid.playbook.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlaybookLoadingView_ViewBinding implements Unbinder {
  private PlaybookLoadingView target;

  @UiThread
  public PlaybookLoadingView_ViewBinding(PlaybookLoadingView target) {
    // The view serves as its own search root, so the ids must belong to its inflated children.
    this(target, target);
  }

  @UiThread
  public PlaybookLoadingView_ViewBinding(PlaybookLoadingView target, View source) {
    this.target = target;

    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.playbook_loading_progress, "field 'mProgressIndicator'", ProgressBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.playbook_loading_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookLoadingView target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressIndicator = null;
    target.mTextView = null;
  }
}
