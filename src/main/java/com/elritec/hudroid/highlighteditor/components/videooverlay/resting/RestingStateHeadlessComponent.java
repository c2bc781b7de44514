/*
 * Pauses playback once, as soon as the player first reports a loaded video, and cancels that wait
 * when the component is unbound.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.resting;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

public class RestingStateHeadlessComponent implements Component {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onBind(final VideoPlayerActionController controller) {
        // first() completes the chain after the first loaded-video emission, so pauseVideo runs at
        // most once per bind.
        mSubscriptions.add(controller.getVideoInfoObs()
                .filter(VideoPlayerStateUtil.videoLoaded())
                .first()
                .subscribe(controller.pauseVideo()));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        mSubscriptions.unsubscribe();
    }
}
