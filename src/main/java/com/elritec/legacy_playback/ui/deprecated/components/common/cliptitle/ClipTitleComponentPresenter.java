/*
 * Drives the clip title overlay from the player controller's streams, and every chain is observed
 * on the controller's main-thread scheduler. Each change of the current clip position is looked up
 * as a playlist clip in two separate subscriptions: one pushes the title to the view, the other
 * the description. PAUSED and ENDED playback states show the overlay, and screen-interaction
 * states show it on Interaction and hide it on Timeout. onBind adds these four subscriptions to
 * one CompositeSubscription, which onUnbind clears; no init action is called on the view.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.cliptitle;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Action1;

import rx.functions.Func1;

public class ClipTitleComponentPresenter implements Component {
    private ClipTitleComponentContract.View mView;
    /**
     * onUnbind clears this rather than unsubscribing it, so it still accepts new subscriptions on
     * a later bind.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ClipTitleComponentPresenter(ClipTitleComponentContract.View view) {
        mView = view;
    }

    private Subscription getScreenInteractionSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController
                .getScreenInteractionObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private Subscription getVideoClipDescriptionSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        // The clip is looked up here and again in the title chain, so each position change does
        // the lookup twice. getClipByPosition must return a clip for every emitted position,
        // because the next mapper calls a method on it.
        return videoPlayerActionController.getCurrentClipPositionObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .map(videoPlayerActionController.getClipByPosition())
                .map(new Func1<PlaylistClip, String>() {
                    @Override
                    public String call(PlaylistClip playlistClip) {
                        return playlistClip.getDescription();
                    }
                })
                .subscribe(view.updateDesc());
    }

    private Subscription getVideoClipTitleSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController.getCurrentClipPositionObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .map(videoPlayerActionController.getClipByPosition())
                .map(new Func1<PlaylistClip, String>() {
                    @Override
                    public String call(PlaylistClip playlistClip) {
                        return playlistClip.getTitle();
                    }
                })
                .subscribe(view.updateTitle());
    }

    private Subscription getVideoPlaybackStateEndedOrPausedSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController.getPlaybackStateObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .filter(new Func1<PlaybackCallback.PlaybackState, Boolean>() {
                    @Override
                    public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                        if(playbackState == PlaybackCallback.PlaybackState.ENDED
                                || playbackState == PlaybackCallback.PlaybackState.PAUSED) {
                            return true;
                        }

                        return false;
                    }
                })
                .subscribe(view.showView());
    }

    /**
     * Static because it uses only the view passed in. States other than Interaction and Timeout
     * are ignored.
     */
    private static Action1 setScreenStatus(final ClipTitleComponentContract.View view) {
        return new Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState status) {
                switch (status) {
                    case Interaction:
                        RxActions.callAct(view.showView());
                        break;
                    case Timeout:
                        RxActions.callAct(view.hideView());
                        break;
                }
            }
        };
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.add(getVideoClipTitleSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getVideoClipDescriptionSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getVideoPlaybackStateEndedOrPausedSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getScreenInteractionSubscription(mView, videoPlayerActionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.clear();
    }
}
