/*
 * Binds the two views that BottomBarBaseComponentView reads by id, and clears them again on
 * unbind.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BottomBarBaseComponentView_ViewBinding implements Unbinder {
  private BottomBarBaseComponentView target;

  public BottomBarBaseComponentView_ViewBinding(BottomBarBaseComponentView target) {
    this(target, target);
  }

  /**
   * Looks both views up in source and fails if either is missing or of the wrong type; the
   * one-argument constructor uses the target itself as source.
   */
  public BottomBarBaseComponentView_ViewBinding(BottomBarBaseComponentView target, View source) {
    this.target = target;

    target.mTimelineSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_timeline, "field 'mTimelineSeekBar'", EffectsTimelineSeekBar.class);
    target.mLayoutTrimBarEffects = Utils.findRequiredViewAsType(source, R.id.layout_timeline_stack_trim_bar_effects, "field 'mLayoutTrimBarEffects'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is cleared on the first.
   */
  @Override
  public void unbind() {
    BottomBarBaseComponentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimelineSeekBar = null;
    target.mLayoutTrimBarEffects = null;
  }
}
