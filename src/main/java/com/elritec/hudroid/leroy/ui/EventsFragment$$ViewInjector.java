/*
 * Fills the fragment's view fields: inject casts the finder's result for each of two ids into
 * mList and mEmptyText, which onViewCreated then uses, and reset nulls both fields again.
 */
package com.elritec.hudroid.leroy.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class EventsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.elritec.hudroid.leroy.ui.EventsFragment target, Object source) {
    View view;
    view = finder.a(source, android.R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.a(source, 2131296468, "field 'mEmptyText'");
    target.mEmptyText = (TextView) view;
  }

  public static void reset(com.elritec.hudroid.leroy.ui.EventsFragment target) {
    target.mList = null;
    target.mEmptyText = null;
  }
}
