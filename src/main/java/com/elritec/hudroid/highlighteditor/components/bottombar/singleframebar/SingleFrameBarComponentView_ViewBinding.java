/*
 * Fills the view's seek bar field from the inflated hierarchy and clears it on unbind.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class SingleFrameBarComponentView_ViewBinding implements Unbinder {
  private SingleFrameBarComponentView target;

  public SingleFrameBarComponentView_ViewBinding(SingleFrameBarComponentView target) {
    this(target, target);
  }

  public SingleFrameBarComponentView_ViewBinding(SingleFrameBarComponentView target, View source) {
    this.target = target;

    // Looks the view up by id, and it is required to be present and an ArrowIndicatorSeekBar.
    target.mSingleFrameSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_single_frame, "field 'mSingleFrameSeekBar'", ArrowIndicatorSeekBar.class);
  }

  @Override
  public void unbind() {
    SingleFrameBarComponentView target = this.target;
    // A second unbind throws, because the first one has nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleFrameSeekBar = null;
  }
}
