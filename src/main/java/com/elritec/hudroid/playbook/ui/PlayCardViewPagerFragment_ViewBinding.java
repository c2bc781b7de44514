/*
 * Connects PlayCardViewPagerFragment's pager field to the pager view in its layout, failing at
 * once if the ID is missing or the view is not a ViewPager. unbind() clears the field again and
 * throws if called a second time on the same binding.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayCardViewPagerFragment_ViewBinding implements Unbinder {
  private PlayCardViewPagerFragment target;

  @UiThread
  public PlayCardViewPagerFragment_ViewBinding(PlayCardViewPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcards_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCardViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
