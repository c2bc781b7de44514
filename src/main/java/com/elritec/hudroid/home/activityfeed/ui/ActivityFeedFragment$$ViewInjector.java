/*
 * inject sets the fragment's mListView and mListEmpty from the finder for the feed list and
 * empty-label ids, cast to ListView and TextView; reset sets both fields back to null.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.elritec.hudroid.R;

import butterknife.ButterKnife;

public class ActivityFeedFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, ActivityFeedFragment target, Object source) {
        target.mListView = (ListView) finder.a(source, R.id.feed_list_view, "field 'mListView'");
        target.mListEmpty = (TextView) finder.a(source, R.id.feed_list_empty, "field 'mListEmpty'");
    }

    public static void reset(ActivityFeedFragment target) {
        target.mListView = null;
        target.mListEmpty = null;
    }
}
