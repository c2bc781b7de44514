/*
 * Switches playback to slow motion while bound: onBind applies a 0.4 rate and onUnbind restores
 * 1.00, both through VideoPlayerStateUtil.setPlaybackRate with the feature set and options read
 * from the editor configuration at construction.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.slowmotion;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import java.util.EnumSet;

import rx.Observable;

public class SlowMotionOverlayHeadlessComponent implements Component {

    private final HudlPlayer.FeatureSet mFeatureSet;
    private final EnumSet<HudlPlayer.Option> mOptions;

    public SlowMotionOverlayHeadlessComponent(HighlightEditorState state) {
        mFeatureSet = state.getConfig().getFeatureSet();
        mOptions = state.getConfig().getOptions();
    }

    @Override
    public void onBind(final VideoPlayerActionController controller) {
        // Observable.just emits the single rate synchronously and completes, so no subscription
        // needs to be kept or cancelled.
        Observable.just(0.4f).subscribe(VideoPlayerStateUtil.setPlaybackRate(controller, mFeatureSet, mOptions));
    }

    @Override
    public void onUnbind(final VideoPlayerActionController controller) {
        // Always restores 1.00, whatever rate was in effect before binding.
        Observable.just(1.00f).subscribe(VideoPlayerStateUtil.setPlaybackRate(controller, mFeatureSet, mOptions));
    }
}
