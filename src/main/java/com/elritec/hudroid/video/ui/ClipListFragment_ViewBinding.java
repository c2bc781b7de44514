/*
 * Looks up the views of a ClipListFragment's layout, stores them in the fragment's fields, and
 * sends clicks on the retry button to the fragment's retry method. The constructor needs the
 * fragment's inflated view as its source. unbind clears the fields and the click listener, and it
 * can succeed only once per binding because it clears the stored target first.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.video.views.FilterPanelView;

public class ClipListFragment_ViewBinding implements Unbinder {
  private ClipListFragment target;

  /**
   * Keeps the retry button so unbind can still detach its click listener after it has nulled the
   * fragment's fields.
   */
  private View view7f09020b;

  public ClipListFragment_ViewBinding(final ClipListFragment target, View source) {
    this.target = target;

    target.mThumbnailGrid = Utils.findRequiredViewAsType(source, R.id.fragment_clip_list_thumbnail_grid, "field 'mThumbnailGrid'", GridView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_clip_list_grid_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mFilterPanel = Utils.findRequiredViewAsType(source, R.id.filter_panel, "field 'mFilterPanel'", FilterPanelView.class);
    target.mLayoutNoInternet = Utils.findRequiredViewAsType(source, R.id.include_no_internet, "field 'mLayoutNoInternet'", RelativeLayout.class);
    target.mTextViewNoInternet = Utils.findRequiredViewAsType(source, R.id.include_no_internet_text, "field 'mTextViewNoInternet'", TextView.class);
    View view;
    // The retry view is looked up once and used twice, as a field value and as the click source,
    // so the description names both uses in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.include_no_internet_retry, "field 'mButtonNoInternetRetry' and method 'retry'");
    target.mButtonNoInternetRetry = Utils.castView(view, R.id.include_no_internet_retry, "field 'mButtonNoInternetRetry'", Button.class);
    view7f09020b = view;
    // Clicks go through butterknife's debouncing listener, which drops clicks that repeat too
    // closely, and then call retry on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    ClipListFragment target = this.target;
    // Clearing the target before anything else makes a second unbind throw here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailGrid = null;
    target.mEmptyView = null;
    target.mFilterPanel = null;
    target.mLayoutNoInternet = null;
    target.mTextViewNoInternet = null;
    target.mButtonNoInternetRetry = null;

    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
  }
}
