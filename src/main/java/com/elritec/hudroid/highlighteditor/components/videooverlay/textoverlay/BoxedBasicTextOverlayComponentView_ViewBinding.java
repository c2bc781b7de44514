/*
 * Connects BoxedBasicTextOverlayComponentView's container field to its layout. The constructor
 * finds container_text_overlay in a source view and assigns it to the target, and unbind clears
 * both the field and the binding's reference.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.hudroid.R;

public class BoxedBasicTextOverlayComponentView_ViewBinding implements Unbinder {
  private BoxedBasicTextOverlayComponentView target;

  public BoxedBasicTextOverlayComponentView_ViewBinding(BoxedBasicTextOverlayComponentView target) {
    // The one-argument form uses the target view itself as the source to search.
    this(target, target);
  }

  public BoxedBasicTextOverlayComponentView_ViewBinding(BoxedBasicTextOverlayComponentView target,
      View source) {
    this.target = target;

    // Fails at bind time if the id is missing or is not an AspectRatioFrameLayout.
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.container_text_overlay, "field 'mWebViewContainer'", AspectRatioFrameLayout.class);
  }

  @Override
  public void unbind() {
    BoxedBasicTextOverlayComponentView target = this.target;
    // Unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;
  }
}
