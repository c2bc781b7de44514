/*
 * Binds the athletes fragment's header text view and athlete RecyclerView from the fragment view
 * by id, and sets them to null on unbind, which may run only once per instance.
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

public class PlaybookAthletesFragment_ViewBinding implements Unbinder {
  private PlaybookAthletesFragment target;

  @UiThread
  public PlaybookAthletesFragment_ViewBinding(PlaybookAthletesFragment target, View source) {
    this.target = target;

    // A missing or mistyped view fails here with an error that names the field.
    target.mTextAthletesHeader = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_athletes_text_shared_with, "field 'mTextAthletesHeader'", TextView.class);
    target.mRecylerAthletes = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_athletes_recycler, "field 'mRecylerAthletes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookAthletesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mTextAthletesHeader = null;
    target.mRecylerAthletes = null;
  }
}
