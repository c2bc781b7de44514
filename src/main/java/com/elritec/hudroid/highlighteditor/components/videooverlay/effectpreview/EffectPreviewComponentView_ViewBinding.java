/*
 * Connects the view's annotated fields and click method to its inflated layout. It looks up the
 * play/pause button and the preview container by id and forwards debounced clicks on the
 * play/pause container to onPlayPauseClicked. unbind clears these links and can succeed only once.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.hudroid.R;

public class EffectPreviewComponentView_ViewBinding implements Unbinder {
  private EffectPreviewComponentView target;

  private View playPauseContainerView;

  public EffectPreviewComponentView_ViewBinding(EffectPreviewComponentView target) {
    // The target itself serves as the root in which the ids are looked up.
    this(target, target);
  }

  public EffectPreviewComponentView_ViewBinding(final EffectPreviewComponentView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type.
    target.mPlayPauseBtn = Utils.findRequiredViewAsType(source, R.id.btn_highlight_editor_play_pause, "field 'mPlayPauseBtn'", ToggleButton.class);
    target.mEffectPreviewContainer = Utils.findRequiredViewAsType(source, R.id.container_effect_preview_video_overlay, "field 'mEffectPreviewContainer'", AspectRatioFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.container_highlight_editor_play_pause, "method 'onPlayPauseClicked'");
    playPauseContainerView = view;
    // The debouncing listener drops a repeated click that lands before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EffectPreviewComponentView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayPauseBtn = null;
    target.mEffectPreviewContainer = null;

    // Removing the listener stops the container from keeping a reference to the target.
    playPauseContainerView.setOnClickListener(null);
    playPauseContainerView = null;
  }
}
