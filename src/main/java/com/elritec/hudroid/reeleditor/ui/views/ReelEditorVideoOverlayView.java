/*
 * A FrameLayout that inflates its own layout and hosts at most one effect preview overlay.
 * loadPreviewOverlay unloads any current overlay, builds a new view and presenter, tags the view,
 * adds it and then binds the presenter to the player's action controller. unloadPreviewOverlay
 * unbinds the presenter and removes the tagged view. The tag is how the preview view is found
 * again for removal.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview.EffectPreviewComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview.EffectPreviewComponentView;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

public class ReelEditorVideoOverlayView extends FrameLayout {
    /**
     * Marks the added preview view so findViewWithTag can locate it later without keeping a
     * reference to it.
     */
    private static final String TAG_PREVIEW_EFFECT = "PreviewOverlayEffect";
    /**
     * The presenter for the current preview. It is null until the first load, so an unload before
     * then does nothing.
     */
    private Component mPreviewComponent;

    public ReelEditorVideoOverlayView(Context context) {
        super(context);
        init();
    }
    public ReelEditorVideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ReelEditorVideoOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout's views become children of this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_reel_editor_video_overlay, this, true);
    }

    public void loadPreviewOverlay(HighlightEditorState editorState, VideoPlayerActionController actionController, boolean showPlayPause) {
        // Unloading first keeps two overlays from stacking and keeps the old presenter from
        // staying bound to the controller.
        unloadPreviewOverlay(actionController);
        EffectPreviewComponentView componentView = new EffectPreviewComponentView(getContext());
        // setPlayPauseBtnVisibility returns an action, which is called here at once with the
        // caller's flag.
        componentView.setPlayPauseBtnVisibility().call(showPlayPause);
        mPreviewComponent = new EffectPreviewComponentPresenter(componentView, editorState, false, true);
        componentView.setTag(TAG_PREVIEW_EFFECT);
        addView(componentView);
        // Binding comes last, after the presenter is built and its view has been added to this
        // layout.
        mPreviewComponent.onBind(actionController);
    }

    public void unloadPreviewOverlay(VideoPlayerActionController actionController) {
        if (null != mPreviewComponent) {
            mPreviewComponent.onUnbind(actionController);
            // The earlier unload in loadPreviewOverlay removes the old tagged view before a new
            // one is added, so at most one tagged preview exists and this lookup finds it.
            View view = findViewWithTag(TAG_PREVIEW_EFFECT);
            if (null != view) {
                removeView(view);
            }
        }
    }
}
