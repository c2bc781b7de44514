/*
 * Fills an athlete row holder's name text, viewed-count text and progress bar by looking each up
 * by id in the row view, and clears those fields on unbind.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlaybookAthletesFragment$AthletesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaybookAthletesFragment.AthletesAdapter.ViewHolder target;

  @UiThread
  public PlaybookAthletesFragment$AthletesAdapter$ViewHolder_ViewBinding(PlaybookAthletesFragment.AthletesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row layout lacks the id or the view
    // is of another type.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_athlete_text_name, "field 'mTextName'", TextView.class);
    target.mTextViewed = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_athlete_text_viewed, "field 'mTextViewed'", TextView.class);
    target.mProgressViewed = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_athlete_progress_viewed, "field 'mProgressViewed'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookAthletesFragment.AthletesAdapter.ViewHolder target = this.target;
    // Unbind may run once per instance; the second call throws because the first already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextViewed = null;
    target.mProgressViewed = null;
  }
}
