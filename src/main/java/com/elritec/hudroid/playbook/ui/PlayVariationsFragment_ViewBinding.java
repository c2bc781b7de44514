/*
 * Binds the header text view and recycler of the variations fragment from its layout, and clears
 * both on unbind. Each lookup fails at once if the id is missing or the view has the wrong type.
 * setupListAdapters writes to both views, so binding must come before onViewCreated finishes.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayVariationsFragment_ViewBinding implements Unbinder {
  private PlayVariationsFragment target;

  @UiThread
  public PlayVariationsFragment_ViewBinding(PlayVariationsFragment target, View source) {
    this.target = target;

    // The header must be a TextView and the list a RecyclerView, or the lookup throws during
    // binding.
    target.mTextHeader = Utils.findRequiredViewAsType(source, R.id.fragment_play_variations_text_header, "field 'mTextHeader'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_play_variations_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVariationsFragment target = this.target;
    // Calling unbind again after it has run throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHeader = null;
    target.mRecycler = null;
  }
}
