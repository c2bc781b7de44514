/*
 * Binds the play-group fragment's recycler and loading view from its inflated layout, and clears
 * both on unbind. Each lookup fails at once if the id is missing or the view has the wrong type.
 * The fragment's onViewCreated uses both fields, so this binding must run before it.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;

public class PlayGroupFragment_ViewBinding implements Unbinder {
  private PlayGroupFragment target;

  @UiThread
  public PlayGroupFragment_ViewBinding(PlayGroupFragment target, View source) {
    this.target = target;

    // The recycler must be a RecyclerView and the loading view a PlaybookLoadingView, or
    // findRequiredViewAsType throws.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_play_group_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_play_group_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGroupFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLoadingView = null;
  }
}
