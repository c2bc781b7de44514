/*
 * Connects the three view fields of PlayCardFullscreenFragment to the name text, SVG image and
 * no-card text of its inflated layout, and clears them again in unbind(). Each lookup fails at
 * once if its ID is missing or the view has the wrong type. unbind() may be called only once per
 * binding and throws on a second call.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayCardFullscreenFragment_ViewBinding implements Unbinder {
  private PlayCardFullscreenFragment target;

  @UiThread
  public PlayCardFullscreenFragment_ViewBinding(PlayCardFullscreenFragment target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_fullscreen_text_name, "field 'mTextName'", TextView.class);
    target.mImageSVG = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_fullscreen_image_svg, "field 'mImageSVG'", ImageView.class);
    target.mTextNoCard = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_fullscreen_text_no_playcard, "field 'mTextNoCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCardFullscreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases the fragment before its fields are cleared.
    this.target = null;

    target.mTextName = null;
    target.mImageSVG = null;
    target.mTextNoCard = null;
  }
}
