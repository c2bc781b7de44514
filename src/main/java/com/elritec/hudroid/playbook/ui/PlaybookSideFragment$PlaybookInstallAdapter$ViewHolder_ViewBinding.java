/*
 * Binds the five views of one install row in the playbook list into the fields of its row holder,
 * and clears them again. The constructor looks each view up by id in the row's root view, checks
 * its type and assigns it to the matching field; Butter Knife's lookup throws when a required view
 * is missing. unbind nulls the same fields and drops the target.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

// Generated code from Butter Knife. Do not modify!
public class PlaybookSideFragment$PlaybookInstallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaybookSideFragment.PlaybookInstallAdapter.ViewHolder target;

  @UiThread
  public PlaybookSideFragment$PlaybookInstallAdapter$ViewHolder_ViewBinding(PlaybookSideFragment.PlaybookInstallAdapter.ViewHolder target, View source) {
    // The target is kept so unbind can clear exactly the fields this constructor set.
    this.target = target;

    target.mTextInstallName = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_text_name, "field 'mTextInstallName'", TextView.class);
    target.mTextNumberPlays = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_text_number_plays, "field 'mTextNumberPlays'", TextView.class);
    target.mTextActivityPercentage = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_text_activity_percentage, "field 'mTextActivityPercentage'", TextView.class);
    target.mProgressActivity = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_progress_activity, "field 'mProgressActivity'", ProgressBar.class);
    target.mLayoutActivity = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_layout_activity, "field 'mLayoutActivity'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookSideFragment.PlaybookInstallAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding holds no reference to
    // the holder after this call.
    this.target = null;

    target.mTextInstallName = null;
    target.mTextNumberPlays = null;
    target.mTextActivityPercentage = null;
    target.mProgressActivity = null;
    target.mLayoutActivity = null;
  }
}
