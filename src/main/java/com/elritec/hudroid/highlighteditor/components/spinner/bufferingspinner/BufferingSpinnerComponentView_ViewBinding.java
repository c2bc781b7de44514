/*
 * Assigns the buffering progress bar field from the view hierarchy, and clears it again on unbind.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BufferingSpinnerComponentView_ViewBinding implements Unbinder {
  private BufferingSpinnerComponentView target;

  public BufferingSpinnerComponentView_ViewBinding(BufferingSpinnerComponentView target) {
    // With only a target, the target itself is used as the root searched for the view ID.
    this(target, target);
  }

  public BufferingSpinnerComponentView_ViewBinding(BufferingSpinnerComponentView target,
      View source) {
    this.target = target;

    // The required lookup throws if no view with this ID exists or it is not a ProgressBar. The
    // field name appears in the message.
    target.mBufferingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_highlight_editor_buffering, "field 'mBufferingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BufferingSpinnerComponentView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the progress bar be collected along with its hierarchy.
    target.mBufferingProgressBar = null;
  }
}
