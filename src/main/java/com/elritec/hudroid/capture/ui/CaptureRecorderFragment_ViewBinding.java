/*
 * Binds the recorder fragment's layout to its view fields and wires three buttons to fragment
 * methods. The constructor looks up each required view by id in the root view and assigns it to
 * the fragment. For the start/stop, all-clips and replay buttons it also installs a click listener
 * that calls the matching fragment method. Those three views are kept in this binder so that
 * unbind can detach their listeners after it clears the fragment's fields.
 */
package com.elritec.hudroid.capture.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.views.CameraView;

public class CaptureRecorderFragment_ViewBinding implements Unbinder {
  private CaptureRecorderFragment target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View startStopButtonView;

  private View allClipsButtonView;

  private View replayButtonView;

  /**
   * The target is final because the anonymous listeners capture it and call its methods on each
   * click.
   */
  public CaptureRecorderFragment_ViewBinding(final CaptureRecorderFragment target, View source) {
    this.target = target;

    target.mLayoutAudioToggle = Utils.findRequiredViewAsType(source, R.id.video_recorder_audio_toggle_layout, "field 'mLayoutAudioToggle'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error text names
    // both of them.
    view = Utils.findRequiredView(source, R.id.video_recorder_start_stop_button, "field 'mButtonStartStop' and method 'startStopClick'");
    target.mButtonStartStop = Utils.castView(view, R.id.video_recorder_start_stop_button, "field 'mButtonStartStop'", ImageButton.class);
    startStopButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one it has
    // handled, so a fast double tap calls startStopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startStopClick();
      }
    });
    target.mSwitchAudio = Utils.findRequiredViewAsType(source, R.id.video_recorder_audio_toggle, "field 'mSwitchAudio'", Switch.class);
    view = Utils.findRequiredView(source, R.id.video_recorder_all_clips, "field 'mButtonAllClip' and method 'allClipsClick'");
    target.mButtonAllClip = Utils.castView(view, R.id.video_recorder_all_clips, "field 'mButtonAllClip'", ImageButton.class);
    allClipsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allClipsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_recorder_replay, "field 'mButtonReplay' and method 'replayClick'");
    target.mButtonReplay = Utils.castView(view, R.id.video_recorder_replay, "field 'mButtonReplay'", ImageButton.class);
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replayClick();
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.video_recorder_camera_preview, "field 'mCameraView'", CameraView.class);
    target.mTextViewRecordingTime = Utils.findRequiredViewAsType(source, R.id.video_recorder_recording_time, "field 'mTextViewRecordingTime'", TextView.class);
    target.mLayoutOrientationHelper = Utils.findRequiredViewAsType(source, R.id.video_recorder_orientation_helper, "field 'mLayoutOrientationHelper'", RelativeLayout.class);
    target.mLayoutZoomLevel = Utils.findRequiredViewAsType(source, R.id.video_recorder_zoom_level, "field 'mLayoutZoomLevel'", RelativeLayout.class);
    target.mTextViewZoomLevel = Utils.findRequiredViewAsType(source, R.id.video_recorder_zoom_level_text, "field 'mTextViewZoomLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    CaptureRecorderFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAudioToggle = null;
    target.mButtonStartStop = null;
    target.mSwitchAudio = null;
    target.mButtonAllClip = null;
    target.mButtonReplay = null;
    target.mCameraView = null;
    target.mTextViewRecordingTime = null;
    target.mLayoutOrientationHelper = null;
    target.mLayoutZoomLevel = null;
    target.mTextViewZoomLevel = null;

    // Listeners are removed after the fields are cleared; otherwise the views would keep the
    // listeners, and through them the fragment, reachable.
    startStopButtonView.setOnClickListener(null);
    startStopButtonView = null;
    allClipsButtonView.setOnClickListener(null);
    allClipsButtonView = null;
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
  }
}
