/*
 * Binds the single data overlay view of VideoPlayerTopBarFragment to its field and nulls it on
 * unbind. The lookup throws if the view is missing or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.video.views.DataOverlayView;

public class VideoPlayerTopBarFragment_ViewBinding implements Unbinder {
  private VideoPlayerTopBarFragment target;

  public VideoPlayerTopBarFragment_ViewBinding(VideoPlayerTopBarFragment target, View source) {
    this.target = target;

    target.mDataOverlayView = Utils.findRequiredViewAsType(source, R.id.data_overlay, "field 'mDataOverlayView'", DataOverlayView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerTopBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataOverlayView = null;
  }
}
