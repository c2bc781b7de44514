/*
 * Connects a summary list row's four text views to the row holder's fields, and clears those
 * fields again when the binding is released.
 */
package com.elritec.hudroid.playbook.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlaybookSummaryFragment$PlaybookSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaybookSummaryFragment.PlaybookSummaryAdapter.ViewHolder target;

  @UiThread
  public PlaybookSummaryFragment$PlaybookSummaryAdapter$ViewHolder_ViewBinding(PlaybookSummaryFragment.PlaybookSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView, and the
    // quoted field name appears in the message.
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_summary_text_type, "field 'mTextType'", TextView.class);
    target.mTextTypeExtended = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_summary_text_type_extended, "field 'mTextTypeExtended'", TextView.class);
    target.mTextInstallCount = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_summary_text_install_count, "field 'mTextInstallCount'", TextView.class);
    target.mTextPlayCount = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_summary_text_play_count, "field 'mTextPlayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookSummaryFragment.PlaybookSummaryAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing a holder that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the check above catches any later call.
    this.target = null;

    target.mTextType = null;
    target.mTextTypeExtended = null;
    target.mTextInstallCount = null;
    target.mTextPlayCount = null;
  }
}
