/*
 * Assigns HighlightsFragment's view fields and its retry handler from views found under a source
 * view, and undoes both in unbind. The constructor must run after the layout exists, since every
 * lookup is required and throws if its id is absent; unbind may run only once per binding.
 */
package com.elritec.hudroid.highlights.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elritec.hudroid.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  private View retryView;

  public HighlightsFragment_ViewBinding(final HighlightsFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the view is missing or of the wrong
    // type.
    target.mHighlightList = Utils.findRequiredViewAsType(source, R.id.list_highlights_list, "field 'mHighlightList'", ListView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_highlights_empty_view, "field 'mEmptyView'");
    target.mEmptyViewLand = Utils.findRequiredView(source, R.id.layout_highlights_empty_view_land, "field 'mEmptyViewLand'");
    target.mLayoutNoInternet = Utils.findRequiredViewAsType(source, R.id.include_no_internet, "field 'mLayoutNoInternet'", RelativeLayout.class);
    target.mCreatePremiumFab = Utils.findRequiredViewAsType(source, R.id.fab_highlights_create_new, "field 'mCreatePremiumFab'", FloatingActionButton.class);
    // Kept in retryView so unbind can detach the listener, because the fragment holds no field for
    // this view.
    view = Utils.findRequiredView(source, R.id.include_no_internet_retry, "method 'retry'");
    retryView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks does not start
    // several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHighlightList = null;
    target.mEmptyView = null;
    target.mEmptyViewLand = null;
    target.mLayoutNoInternet = null;
    target.mCreatePremiumFab = null;

    // Clearing the listener drops the retry view's reference to the fragment held by the anonymous
    // class.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
