/*
 * Assigns the progress spinner container field from the view hierarchy, and clears it again on
 * unbind.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.progressspinner;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ProgressSpinnerComponentView_ViewBinding implements Unbinder {
  private ProgressSpinnerComponentView target;

  public ProgressSpinnerComponentView_ViewBinding(ProgressSpinnerComponentView target) {
    // With only a target, the target itself is the root searched for the container ID.
    this(target, target);
  }

  public ProgressSpinnerComponentView_ViewBinding(ProgressSpinnerComponentView target,
      View source) {
    this.target = target;

    // The required lookup throws if the ID is missing or the view is not a ViewGroup.
    target.mSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.view_progress_spinner_container, "field 'mSpinnerContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProgressSpinnerComponentView target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field releases the container reference held by the view.
    target.mSpinnerContainer = null;
  }
}
