/*
 * Wires the cancel and next buttons of HighlightSpotShadowHeaderView so their clicks call
 * onCancelClick and onDoneClick on the target. No field holds these views, so reset has nothing to
 * clear.
 */
package com.elritec.hudroid.highlights.views;

import android.view.View;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

public class HighlightSpotShadowHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elritec.hudroid.highlights.views.HighlightSpotShadowHeaderView target, Object source) {
    View view;
    view = finder.a(source, R.id.highlight_spot_shadow_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onCancelClick();
        }
      });
    // The next button is paired with onDoneClick; the method name and the id differ.
    view = finder.a(source, R.id.highlight_spot_shadow_next, "method 'onDoneClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onDoneClick();
        }
      });
  }

  public static void reset(com.elritec.hudroid.highlights.views.HighlightSpotShadowHeaderView target) {
  }
}
