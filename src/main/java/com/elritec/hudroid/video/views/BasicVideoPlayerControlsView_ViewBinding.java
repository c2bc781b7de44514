/*
 * Looks up each annotated child of BasicVideoPlayerControlsView by id in a source view and writes
 * it into the matching field, then clears those fields on unbind. ButterKnife.bind in the view's
 * init reaches this class, passing the view as both target and source.
 */
package com.elritec.hudroid.video.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BasicVideoPlayerControlsView_ViewBinding implements Unbinder {
  private BasicVideoPlayerControlsView target;

  public BasicVideoPlayerControlsView_ViewBinding(BasicVideoPlayerControlsView target) {
    // With one argument the view itself is searched for its children.
    this(target, target);
  }

  public BasicVideoPlayerControlsView_ViewBinding(BasicVideoPlayerControlsView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.mButtonPlayPause = (ImageButton) Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_playpause, "field 'mButtonPlayPause'", ImageButton.class);
    target.mTextCurTime = (TextView) Utils.findRequiredViewAsType(source, R.id.videoplayer_text_curplaytime, "field 'mTextCurTime'", TextView.class);
    target.mTextEndTime = (TextView) Utils.findRequiredViewAsType(source, R.id.videoplayer_text_endplaytime, "field 'mTextEndTime'", TextView.class);
    target.mSeekBar = (SeekBar) Utils.findRequiredViewAsType(source, R.id.videoplayer_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mButtonQualityToggle = (ImageButton) Utils.findRequiredViewAsType(source, R.id.videoplayer_quality_toggle_button, "field 'mButtonQualityToggle'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BasicVideoPlayerControlsView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonPlayPause = null;
    target.mTextCurTime = null;
    target.mTextEndTime = null;
    target.mSeekBar = null;
    target.mButtonQualityToggle = null;
  }
}
