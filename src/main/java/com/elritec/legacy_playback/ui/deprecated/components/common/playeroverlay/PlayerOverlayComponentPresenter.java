package com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import lx.b_2;

import uw.m_2;

/**
 * Shows the overlay when playback is paused or ended, or when the screen is touched. Hides it only
 * when an interaction times out.
 */
public class PlayerOverlayComponentPresenter implements Component {

    private PlayerOverlayComponentContract.View mView;

    private b_2 mSubscriptions = new b_2();

    public PlayerOverlayComponentPresenter(PlayerOverlayComponentContract.View view) {
        mView = view;
    }

    /**
     * The view actions animate views, so the controller's main-thread scheduler is applied ahead
     * of them.
     */
    private m_2 getScreenInteractionSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController videoManager) {
        return videoManager.getScreenInteractionObs()
                .d0(videoManager.provideMainThreadScheduler())
                .F0(setScreenStatus(view));
    }

    private m_2 getVideoPlaybackStateSubscription(PlayerOverlayComponentContract.View view, VideoPlayerActionController videoManager) {
        return videoManager.getPlaybackStateObs()
                .d0(videoManager.provideMainThreadScheduler())
                .F0(handlePlaybackStateUpdated(view));
    }

    private zw.b_2 handlePlaybackStateUpdated(final PlayerOverlayComponentContract.View view) {
        return new zw.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {
                // Only PAUSED and ENDED cause any change. Other states, including resumed
                // playback, leave the overlay as it is, so hiding depends entirely on Timeout.
                switch (state) {
                    case PAUSED:
                    case ENDED:
                        RxActions.callAct(view.showOverlay());
                        break;
                }
            }
        };
    }

    private zw.b_2 setScreenStatus(final PlayerOverlayComponentContract.View view) {
        return new zw.b_2<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState state) {
                // Any other ScreenNotifyState value is ignored.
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
        mSubscriptions.a(getVideoPlaybackStateSubscription(mView, videoPlayerActionController));
        mSubscriptions.a(getScreenInteractionSubscription(mView, videoPlayerActionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        // Only the subscriptions are cleared. The overlay keeps whatever visibility it had when
        // unbound.
        mSubscriptions.b();
    }

}
