/*
 * Shows or hides the media player view's progress indicator according to the player's playback
 * state. The view's playback-state stream is observed on the main-thread scheduler, and a switch
 * maps each state to one view action.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

public class VideoStateInteractor implements Contract.Interactor1<Contract.MediaPlayerView> {

    @Override
    public Subscription createSubscription(
            Contract.ViewServicesLocator viewServicesLocator,
            Contract.ActivityView activityView,
            Contract.MediaPlayerView mediaPlayerView) {
        // A single stream is still wrapped in a CompositeSubscription, matching the return shape
        // of the other interactors.
        return new CompositeSubscription(
                getVideoPlaybackStateSubscription(viewServicesLocator, mediaPlayerView));
    }

    private Subscription getVideoPlaybackStateSubscription(Contract.ViewServicesLocator viewServicesLocator, Contract.MediaPlayerView mediaPlayerView) {
        return mediaPlayerView.playbackStateObservable()
                .observeOn(viewServicesLocator.getMainThreadScheduler())
                .subscribe(handleVideoPlaybackStateChanged(mediaPlayerView));
    }

    /**
     * Only BUFFERING and PREPARING show progress. PLAYING, PAUSED, IDLE and ENDED hide it, and any
     * other state leaves the indicator unchanged. Each view action runs through RxActions.callAct
     * from the legacy playback package, not the core rx helpers the other interactors use.
     */
    private rx.functions.Action1 handleVideoPlaybackStateChanged(final Contract.MediaPlayerView mediaPlayerView) {
        return new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                switch (playbackState) {
                    case PLAYING:
                        RxActions.callAct(mediaPlayerView.hideProgress());
                        break;
                    case PAUSED:
                        RxActions.callAct(mediaPlayerView.hideProgress());
                        break;
                    case IDLE:
                        RxActions.callAct(mediaPlayerView.hideProgress());
                        break;
                    case BUFFERING:
                    case PREPARING:
                        RxActions.callAct(mediaPlayerView.showProgress());
                        break;
                    case ENDED:
                        RxActions.callAct(mediaPlayerView.hideProgress());
                        break;
                }
            }
        };
    }
}
