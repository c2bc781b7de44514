/*
 * Assigns a GamesFragment's sticky list and empty-text views from its inflated layout, and unbind
 * nulls them again. A second unbind throws.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GamesFragment_ViewBinding implements Unbinder {
  private GamesFragment target;

  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.stickyListGames, "field 'mListView'", StickyListHeadersListView.class);
    target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.selectgame_empty_text, "field 'mTextViewEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GamesFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTextViewEmpty = null;
  }
}
