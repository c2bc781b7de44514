/*
 * Binds the fragment's controls view and mini progress bar from its root view and clears both
 * fields again on unbind.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.video.views.BasicVideoPlayerControlsView;

public class BasicVideoPlayerFragment_ViewBinding implements Unbinder {
  private BasicVideoPlayerFragment target;

  public BasicVideoPlayerFragment_ViewBinding(BasicVideoPlayerFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; the quoted field name labels the error raised
    // when the view is absent.
    target.mBasicVideoPlayerControllerView = Utils.findRequiredViewAsType(source, R.id.basic_video_player_controller, "field 'mBasicVideoPlayerControllerView'", BasicVideoPlayerControlsView.class);
    target.mMiniProgressBar = Utils.findRequiredViewAsType(source, R.id.mini_video_progress_bar, "field 'mMiniProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BasicVideoPlayerFragment target = this.target;
    // Nulling target makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasicVideoPlayerControllerView = null;
    target.mMiniProgressBar = null;
  }
}
