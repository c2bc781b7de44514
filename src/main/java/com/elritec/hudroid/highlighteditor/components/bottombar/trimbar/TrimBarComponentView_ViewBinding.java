/*
 * Looks up the bar view by id and assigns it to the view's mTrimBar field, then clears that field
 * again on unbind. Unbinding a second time throws, because the target reference is set to null on
 * the first call.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class TrimBarComponentView_ViewBinding implements Unbinder {
  private TrimBarComponentView target;

  public TrimBarComponentView_ViewBinding(TrimBarComponentView target) {
    this(target, target);
  }

  public TrimBarComponentView_ViewBinding(TrimBarComponentView target, View source) {
    this.target = target;

    target.mTrimBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_highlight_editor_trim_bar, "field 'mTrimBar'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    TrimBarComponentView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrimBar = null;
  }
}
