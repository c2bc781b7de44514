/*
 * Fills the side fragment's seven view fields from a root view by id, with type checks, and clears
 * the same seven fields on unbind. It follows the same one-shot lifecycle as the install
 * fragment's binding: bind after the layout is inflated, and unbind at most once.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.PlaybookNotSubscribedView;

public class PlaybookSideFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already released.
   */
  private PlaybookSideFragment target;

  @UiThread
  public PlaybookSideFragment_ViewBinding(PlaybookSideFragment target, View source) {
    this.target = target;

    // The card and recycler types come from the AndroidX libraries, so the layout must declare
    // compatible classes at these ids or the cast check throws.
    target.mCardAllPlays = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_card_all_plays, "field 'mCardAllPlays'", CardView.class);
    target.mTextTotalPlays = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_text_total_plays, "field 'mTextTotalPlays'", TextView.class);
    target.mLayoutInstalls = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_layout_installs, "field 'mLayoutInstalls'", LinearLayout.class);
    target.mRecyclerPlaybook = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_recycler, "field 'mRecyclerPlaybook'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
    target.mNotSubscribedView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_not_subscribed, "field 'mNotSubscribedView'", PlaybookNotSubscribedView.class);
    target.mTextInstallsHeader = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_side_text_install_header, "field 'mTextInstallsHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookSideFragment target = this.target;
    // A repeat call throws IllegalStateException rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each assignment is independent, so the order in which fields are cleared does not matter.
    target.mCardAllPlays = null;
    target.mTextTotalPlays = null;
    target.mLayoutInstalls = null;
    target.mRecyclerPlaybook = null;
    target.mLoadingView = null;
    target.mNotSubscribedView = null;
    target.mTextInstallsHeader = null;
  }
}
