/*
 * Finds the assignment TextView inside a row view and stores it on the row holder. unbind then
 * clears that reference so the holder stops pointing at the row's view.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayCardFragment$AssignmentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayCardFragment.AssignmentsAdapter.ViewHolder target;

  @UiThread
  public PlayCardFragment$AssignmentsAdapter$ViewHolder_ViewBinding(PlayCardFragment.AssignmentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextAssignment = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_playcard_text_assignment, "field 'mTextAssignment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCardFragment.AssignmentsAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAssignment = null;
  }
}
