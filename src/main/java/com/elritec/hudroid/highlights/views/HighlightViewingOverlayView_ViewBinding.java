/*
 * Assigns HighlightViewingOverlayView's share button and title from views found by id, and clears
 * them in unbind. The one-argument constructor searches the overlay's own children, matching the
 * view binding itself in init.
 */
package com.elritec.hudroid.highlights.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HighlightViewingOverlayView_ViewBinding implements Unbinder {
  private HighlightViewingOverlayView target;

  public HighlightViewingOverlayView_ViewBinding(HighlightViewingOverlayView target) {
    this(target, target);
  }

  public HighlightViewingOverlayView_ViewBinding(HighlightViewingOverlayView target, View source) {
    this.target = target;

    // Throws with an error naming the field if the id is missing or the view is not an
    // ImageButton.
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.view_highlight_viewing_overlay_share, "field 'mShareButton'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_highlight_viewing_overlay_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightViewingOverlayView target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareButton = null;
    target.mTitle = null;
  }
}
