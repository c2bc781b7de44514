/*
 * Finds the not-subscribed view's text label by id in a given root, type-checks it into the view's
 * field, and clears that field on unbind. Unbind may run only once, because it clears the stored
 * target before resetting the field.
 */
package com.elritec.hudroid.playbook.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlaybookNotSubscribedView_ViewBinding implements Unbinder {
  private PlaybookNotSubscribedView target;

  @UiThread
  public PlaybookNotSubscribedView_ViewBinding(PlaybookNotSubscribedView target) {
    // Uses the view itself as the root in which the label id is looked up.
    this(target, target);
  }

  @UiThread
  public PlaybookNotSubscribedView_ViewBinding(PlaybookNotSubscribedView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.playbook_not_subscribed_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookNotSubscribedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.mTextView = null;
  }
}
