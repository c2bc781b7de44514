/*
 * Binds twelve views from a VideoPlayerFragment's layout to the fragment's fields and nulls them
 * again on unbind, with no click handling attached. All lookups happen in the constructor, and one
 * unbind is allowed per binding.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.views.HighlightViewingOverlayView;
import com.elritec.hudroid.video.views.AnnotationOverlayView;
import com.elritec.hudroid.video.views.VideoPlayerControllerView;
import com.elritec.hudroid.video.views.VideoPlayerView;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    // Lookups search the whole source hierarchy, so ids such as text_line1 and text_line2 are
    // found wherever they sit. Each must exist and have the stated type, or binding throws.
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.root, "field 'mLayoutMain'", RelativeLayout.class);
    target.mVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.videoplayer_thumbnail_main, "field 'mVideoThumbnail'", ImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.videoplayer_video_surface, "field 'mVideo'", VideoPlayerView.class);
    target.mAnnotationSurface = Utils.findRequiredViewAsType(source, R.id.videoplayer_annotation_surface, "field 'mAnnotationSurface'", AnnotationOverlayView.class);
    // This field, mVideoBackground and mErrorView are bound as plain View, so no type check
    // applies to them.
    target.mIndeterminateProgress = Utils.findRequiredView(source, R.id.videoplayer_indeterminate_progress, "field 'mIndeterminateProgress'");
    target.mHighlightViewingOverlay = Utils.findRequiredViewAsType(source, R.id.highlight_viewing, "field 'mHighlightViewingOverlay'", HighlightViewingOverlayView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_player_controller, "field 'mVideoController'", VideoPlayerControllerView.class);
    target.mMiniProgressBar = Utils.findRequiredViewAsType(source, R.id.mini_video_progress_bar, "field 'mMiniProgressBar'", ProgressBar.class);
    target.mVideoBackground = Utils.findRequiredView(source, R.id.videoplayer_video_background, "field 'mVideoBackground'");
    target.mErrorView = Utils.findRequiredView(source, R.id.videoplayer_error_view, "field 'mErrorView'");
    target.mErrorViewLine1 = Utils.findRequiredViewAsType(source, R.id.text_line1, "field 'mErrorViewLine1'", TextView.class);
    target.mErrorViewLine2 = Utils.findRequiredViewAsType(source, R.id.text_line2, "field 'mErrorViewLine2'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutMain = null;
    target.mVideoThumbnail = null;
    target.mVideo = null;
    target.mAnnotationSurface = null;
    target.mIndeterminateProgress = null;
    target.mHighlightViewingOverlay = null;
    target.mVideoController = null;
    target.mMiniProgressBar = null;
    target.mVideoBackground = null;
    target.mErrorView = null;
    target.mErrorViewLine1 = null;
    target.mErrorViewLine2 = null;
  }
}
