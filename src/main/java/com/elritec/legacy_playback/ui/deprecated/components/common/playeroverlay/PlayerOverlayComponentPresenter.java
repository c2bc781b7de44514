/*
 * Drives the overlay's visibility from two controller streams while bound. Playback-state updates
 * show the overlay when playback is paused or has ended. Screen-notify updates show it on an
 * interaction and hide it on a timeout, and every other state leaves it as it is. Both streams are
 * observed on the controller's main-thread scheduler because the resulting actions animate the
 * view. onUnbind clears the subscriptions so that a later onBind starts fresh.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

public class PlayerOverlayComponentPresenter implements Component {

    private PlayerOverlayComponentContract.View mView;

    /**
     * Cleared rather than unsubscribed on unbind, so the same composite accepts the next bind's
     * subscriptions.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public PlayerOverlayComponentPresenter(PlayerOverlayComponentContract.View view) {
        mView = view;
    }

    private Subscription getScreenInteractionSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController videoManager) {
        return videoManager.getScreenInteractionObs()
                .observeOn(videoManager.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private Subscription getVideoPlaybackStateSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController videoManager) {
        return videoManager.getPlaybackStateObs()
                .observeOn(videoManager.provideMainThreadScheduler())
                .subscribe(handlePlaybackStateUpdated(view));
    }

    private rx.functions.Action1 handlePlaybackStateUpdated(final PlayerOverlayComponentContract.View view) {
        return new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {
                // PAUSED and ENDED fall through to the same show call. Other states are ignored,
                // so resuming playback does not hide the overlay; in this presenter, only the
                // screen timeout hides it.
                switch (state) {
                    case PAUSED:
                    case ENDED:
                        RxActions.callAct(view.showOverlay());
                        break;
                }
            }
        };
    }

    private rx.functions.Action1 setScreenStatus(final PlayerOverlayComponentContract.View view) {
        return new rx.functions.Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState state) {
                // Interaction shows the overlay and Timeout hides it; any other screen state is
                // ignored.
                switch (state) {
                    case Interaction:
                        RxActions.callAct(view.showOverlay());
                        break;
                    case Timeout:
                        RxActions.callAct(view.hideOverlay());
                        break;
                }
            }
        };
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getScreenInteractionSubscription(mView, videoPlayerActionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.clear();
    }

}
