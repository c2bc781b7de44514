package com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

/**
 * Passes every touch on the overlay to the controller as a screen interaction.
 */
public class TouchOverlayComponentPresenter implements Component {

    private TouchOverlayComponentContract.View mView;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TouchOverlayComponentPresenter(TouchOverlayComponentContract.View view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController actionController) {
        mSubscriptions.add(mView.getTouchUpdates().subscribe(actionController.notifyScreenInteraction()));
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.clear();
    }
}
