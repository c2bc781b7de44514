/*
 * Connects the summary screen's not-subscribed view, loading view and list to the fragment's
 * fields on creation, and sets them back to null on unbind. The fragment's UI methods check these
 * fields for null and skip their work once unbind has run.
 */
package com.elritec.hudroid.playbook.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.PlaybookNotSubscribedView;

public class PlaybookSummaryFragment_ViewBinding implements Unbinder {
  private PlaybookSummaryFragment target;

  @UiThread
  public PlaybookSummaryFragment_ViewBinding(PlaybookSummaryFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks any of these ids or holds a view of another type there.
    target.mNotSubscribedView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_summary_not_subscribed, "field 'mNotSubscribedView'", PlaybookNotSubscribedView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_summary_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
    target.mRecyclerPlaybook = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_summary_recycler, "field 'mRecyclerPlaybook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookSummaryFragment target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotSubscribedView = null;
    target.mLoadingView = null;
    target.mRecyclerPlaybook = null;
  }
}
