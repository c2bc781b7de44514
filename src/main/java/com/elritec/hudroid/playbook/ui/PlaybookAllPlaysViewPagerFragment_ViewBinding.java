/*
 * Connects PlaybookAllPlaysViewPagerFragment to its layout. The constructor finds the loading
 * view, content group, tab indicator and pager by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.viewpagerindicator.TabPageIndicator;

public class PlaybookAllPlaysViewPagerFragment_ViewBinding implements Unbinder {
  private PlaybookAllPlaysViewPagerFragment target;

  @UiThread
  public PlaybookAllPlaysViewPagerFragment_ViewBinding(PlaybookAllPlaysViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the view or the view has another
    // type, naming the field in the message.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_plays_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
    target.mLayoutAllPlays = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_plays_layout, "field 'mLayoutAllPlays'", ViewGroup.class);
    target.mTabPageIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_plays_indicator, "field 'mTabPageIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_all_plays_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookAllPlaysViewPagerFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled target before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mLayoutAllPlays = null;
    target.mTabPageIndicator = null;
    target.mViewPager = null;
  }
}
