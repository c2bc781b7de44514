/*
 * Drives overlay visibility from two controller sources while bound: playback-state updates and
 * screen-interaction updates, both using the controller's main-thread scheduler. A pause, the end
 * of playback or a screen interaction shows the overlay. An interaction Timeout hides it. onBind
 * adds both results to mSubscriptions and onUnbind calls b() on it, so the two calls are expected
 * to alternate.
 */
package com.elritec.playback.ui.deprecated.components.common.playeroverlay;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.util.RxActions;

import o.m_2;
import o.w.b_2;

public class PlayerOverlayComponentPresenter implements Component {
    private b_2 mSubscriptions;
    private PlayerOverlayComponentContract.View mView;

    public PlayerOverlayComponentPresenter(PlayerOverlayComponentContract.View view) {
        mSubscriptions = new b_2();
        mView = view;
    }

    private m_2 getScreenInteractionSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getScreenInteractionObs()
          .e0(controller.provideMainThreadScheduler())
          .G0(setScreenStatus(view));
    }

    private m_2 getVideoPlaybackStateSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getPlaybackStateObs()
          .e0(controller.provideMainThreadScheduler())
          .G0(handlePlaybackStateUpdated(view));
    }

    private o.p.b_2<PlaybackCallback.PlaybackState> handlePlaybackStateUpdated(final PlayerOverlayComponentContract.View view) {
        return new o.p.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Any state other than PAUSED or ENDED falls through with no action. The overlay
                // therefore stays visible after playback resumes until a Timeout hides it.
                switch (playbackState) {
                    case PAUSED:
                    case ENDED:
                        RxActions.callAct(view.showOverlay());
                        break;
                }
            }
        };
    }

    private o.p.b_2<HudlVideoActionController.ScreenNotifyState> setScreenStatus(final PlayerOverlayComponentContract.View view) {
        return new o.p.b_2<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                // Interaction and Timeout are the only handled values. Repeated values cause no
                // extra animation, because the view checks its visibility flag first.
                switch (screenNotifyState) {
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
    public void onBind(VideoPlayerActionController controller) {
        mSubscriptions.a(getVideoPlaybackStateSubscription(mView, controller));
        mSubscriptions.a(getScreenInteractionSubscription(mView, controller));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Only the holder is cleared. No view state is reset here, so the overlay keeps whatever
        // visibility it had when unbound.
        mSubscriptions.b();
    }

}
