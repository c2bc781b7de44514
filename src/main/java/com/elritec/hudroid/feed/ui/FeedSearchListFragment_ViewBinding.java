/*
 * Connects the fragment's view fields to views in its inflated layout by id, and throws at
 * construction if any view is missing or of the wrong type. It also routes clicks on the Clear
 * header text to onClearClicked. unbind reverses this: it nulls each field and removes the click
 * listener.
 */
package com.elritec.hudroid.feed.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.views.FeedEmptyView;

public class FeedSearchListFragment_ViewBinding implements Unbinder {
  private FeedSearchListFragment target;

  private View clearHistoryView;

  public FeedSearchListFragment_ViewBinding(final FeedSearchListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is absent or the view is not
    // the stated type.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.search_root_rel_layout, "field 'mRootView'", RelativeLayout.class);
    target.mResultsListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mResultsListView'", ListView.class);
    target.mSuggestionsListView = Utils.findRequiredViewAsType(source, R.id.suggestions_list, "field 'mSuggestionsListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.search_empty_view, "field 'mEmptyView'", FeedEmptyView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_rel_layout, "field 'mHeaderView'", ViewGroup.class);
    target.mRecentTextView = Utils.findRequiredViewAsType(source, R.id.header_recent_text, "field 'mRecentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_clear_text, "field 'mClearHistoryTextView' and method 'onClearClicked'");
    target.mClearHistoryTextView = Utils.castView(view, R.id.header_clear_text, "field 'mClearHistoryTextView'", TextView.class);
    // Kept so unbind can detach the listener from this exact view after the target's field is
    // cleared.
    clearHistoryView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a rapid
    // double tap clears history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedSearchListFragment target = this.target;
    // target acts as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRootView = null;
    target.mResultsListView = null;
    target.mSuggestionsListView = null;
    target.mEmptyView = null;
    target.mHeaderView = null;
    target.mRecentTextView = null;
    target.mClearHistoryTextView = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
