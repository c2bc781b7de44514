/*
 * Sets TeamFeatureSwitcherFragment's list view field from the inflated source view on construction
 * and nulls it in unbind. A second unbind throws IllegalStateException.
 */
package com.elritec.hudroid.core.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class TeamFeatureSwitcherFragment_ViewBinding implements Unbinder {
  private TeamFeatureSwitcherFragment target;

  @UiThread
  public TeamFeatureSwitcherFragment_ViewBinding(TeamFeatureSwitcherFragment target, View source) {
    this.target = target;

    target.mListViewTeamFeatures = Utils.b(source, R.id.activity_home_drawer_team_features_list, "field 'mListViewTeamFeatures'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeatureSwitcherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mListViewTeamFeatures = null;
  }
}
