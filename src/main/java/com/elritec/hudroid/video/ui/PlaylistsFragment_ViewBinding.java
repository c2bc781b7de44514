/*
 * Assigns PlaylistsFragment's empty-text view and sticky list from an inflated layout, and nulls
 * them again on unbind. findRequiredViewAsType fails if an id is absent or has the wrong type. A
 * second unbind throws IllegalStateException.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PlaylistsFragment_ViewBinding implements Unbinder {
  private PlaylistsFragment target;

  public PlaylistsFragment_ViewBinding(PlaylistsFragment target, View source) {
    this.target = target;

    target.mListEmpty = Utils.findRequiredViewAsType(source, R.id.selectcutup_empty_text, "field 'mListEmpty'", TextView.class);
    target.mStickyList = Utils.findRequiredViewAsType(source, R.id.selectcutup_sticky_list_view, "field 'mStickyList'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    PlaylistsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListEmpty = null;
    target.mStickyList = null;
  }
}
