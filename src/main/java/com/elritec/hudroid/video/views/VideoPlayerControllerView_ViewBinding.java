/*
 * ButterKnife binding for VideoPlayerControllerView. It looks up each annotated child by id in the
 * source view, assigns it to the target's fields, and attaches a debounced click listener to the
 * highlight container that calls highlightButtonClicked. unbind reverses this once, nulling every
 * field and removing that listener.
 */
package com.elritec.hudroid.video.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.views.HighlightButton;

public class VideoPlayerControllerView_ViewBinding implements Unbinder {
  private VideoPlayerControllerView target;

  /**
   * Kept so that unbind can remove the click listener installed below.
   */
  private View viewHighlightBtnContainer;

  public VideoPlayerControllerView_ViewBinding(VideoPlayerControllerView target) {
    // The view binds against itself, so the target is also the view tree that is searched.
    this(target, target);
  }

  public VideoPlayerControllerView_ViewBinding(final VideoPlayerControllerView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that lacks one of these ids fails at binding time.
    target.mButtonPlayPause = Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_playpause, "field 'mButtonPlayPause'", ImageButton.class);
    target.mButtonNextClip = Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_nextclip, "field 'mButtonNextClip'", ImageButton.class);
    target.mButtonPrevClip = Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_prevclip, "field 'mButtonPrevClip'", ImageButton.class);
    target.mButtonLoopClip = Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_loopclip, "field 'mButtonLoopClip'", ImageButton.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.videoplayer_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mAnnotationDropletContainerLayout = Utils.findRequiredViewAsType(source, R.id.videoplayer_annotation_droplet_container, "field 'mAnnotationDropletContainerLayout'", FrameLayout.class);
    target.mTextCurTime = Utils.findRequiredViewAsType(source, R.id.videoplayer_text_curplaytime, "field 'mTextCurTime'", TextView.class);
    target.mTextEndTime = Utils.findRequiredViewAsType(source, R.id.videoplayer_text_endplaytime, "field 'mTextEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoplayer_controls_highlight_container, "field 'mHighlightBtnContainer' and method 'highlightButtonClicked'");
    target.mHighlightBtnContainer = Utils.castView(view, R.id.videoplayer_controls_highlight_container, "field 'mHighlightBtnContainer'", FrameLayout.class);
    viewHighlightBtnContainer = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // posts only one highlight event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.highlightButtonClicked(clickedView);
      }
    });
    target.mButtonHighlight = Utils.findRequiredViewAsType(source, R.id.videoplayer_controls_highlight, "field 'mButtonHighlight'", HighlightButton.class);
  }

  @Override
  public void unbind() {
    VideoPlayerControllerView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the controller stops holding references to its child views.
    target.mButtonPlayPause = null;
    target.mButtonNextClip = null;
    target.mButtonPrevClip = null;
    target.mButtonLoopClip = null;
    target.mSeekBar = null;
    target.mAnnotationDropletContainerLayout = null;
    target.mTextCurTime = null;
    target.mTextEndTime = null;
    target.mHighlightBtnContainer = null;
    target.mButtonHighlight = null;

    viewHighlightBtnContainer.setOnClickListener(null);
    viewHighlightBtnContainer = null;
  }
}
