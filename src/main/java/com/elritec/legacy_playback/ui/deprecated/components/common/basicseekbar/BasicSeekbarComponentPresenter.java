/*
 * Connects the seek bar view to the player controller through RxJava subscriptions, and every
 * chain is observed on the controller's main-thread scheduler. When the user drags the bar, the
 * position is clamped so it is not negative, then turned into a seek call plus a usage log entry.
 * The view's interaction stream is forwarded to the controller's screen-interaction notifier. In
 * the other direction, video info sets the bar's maximum, position updates set its progress, and
 * screen-interaction and playback-state streams show or hide it. onBind adds all six subscriptions
 * to one shared CompositeSubscription, so calling it twice without onUnbind would create a second
 * set.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.basicseekbar;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Action1;

import rx.functions.Func1;

public class BasicSeekbarComponentPresenter implements Component {
    private BasicSeekbarComponentContract.View mView;
    /**
     * Holds every subscription made in onBind. clear in onUnbind unsubscribes them all but leaves
     * the container usable, so the same presenter can be bound again later.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasicSeekbarComponentPresenter(BasicSeekbarComponentContract.View view) {
        mView = view;
    }

    /**
     * Ensures that the seekbars position is never negative.
     */
    private Func1 ensureNonNegativePosition() {
        // Clamps the position at zero: -300 becomes 0 and 1200 passes through unchanged, so a seek
        // never targets a point before the start.
        return new Func1<Long, Long>() {
            @Override
            public Long call(Long position) {
                return position >= 0 ? position : 0;
            }
        };
    }

    private Subscription getNotifyInteractionSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return view.getInteractionUpdates()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(videoPlayerActionController.notifyScreenInteraction());
    }

    private Subscription getOnSeekBarChangedSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        // The map runs after observeOn, so both the clamping and the seek happen on the
        // main-thread scheduler.
        return view.getSeekBarChangeUpdates()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .map(ensureNonNegativePosition())
                .subscribe(seekToPosition(videoPlayerActionController));
    }

    private Subscription getScreenInteractionSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController.getScreenInteractionObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private Subscription getVideoInfoSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        // A null VideoInfo maps to a duration of 0. distinctUntilChanged skips repeated values, so
        // durations 90000, 90000, 120000 set the maximum only twice. The work happens in doOnNext,
        // and the bare subscribe() only starts the chain.
        return videoPlayerActionController.getVideoInfoObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .map(mapVideoInfoToTime())
                .distinctUntilChanged()
                .doOnNext(view.setSeekbarMax())
                .subscribe();
    }

    private Subscription getVideoPlaybackStateSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController.getPlaybackStateObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(updatePlaybackState(view));
    }

    private Subscription getVideoPositionSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        // Progress values go straight to the view. The listener installed by initView ignores
        // changes that are not from the user, so these updates do not come back as seeks.
        return videoPlayerActionController.getVideoPositionObs(25)
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(view.updateSeekBar());
    }

    private Func1 mapVideoInfoToTime() {
        return new Func1<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                return videoInfo != null ? videoInfo.getVideoDuration() : 0;
            }
        };
    }

    private Action1 seekToPosition(final VideoPlayerActionController videoPlayerActionController) {
        return new Action1<Long>() {
            @Override
            public void call(Long milis) {
                // For each emitted position, seeks first and then logs a Seek usage event.
                videoPlayerActionController.seekTo().call(milis);
                videoPlayerActionController.logUsage().call(VIFunction.Seek);
            }
        };
    }

    private Action1 setScreenStatus(final BasicSeekbarComponentContract.View view) {
        return new Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState state) {
                // Only Interaction and Timeout change visibility; any other state leaves the view
                // as it is.
                switch (state) {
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

    private Action1 updatePlaybackState(final BasicSeekbarComponentContract.View view) {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // Only PAUSED and ENDED act here, and this chain never hides the view; hiding
                // comes only from the Timeout branch of setScreenStatus.
                switch (playbackState) {
                    case PAUSED:
                    case ENDED:
                        // If the video is paused or ended, always show the view
                        view.showView().call(null);
                        break;
                }
            }
        };
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.add(getScreenInteractionSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getOnSeekBarChangedSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getNotifyInteractionSubscription(mView, videoPlayerActionController));

        mSubscriptions.add(getVideoInfoSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getVideoPositionSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, videoPlayerActionController));

        // initView runs after all subscriptions exist because it installs the seek-bar listener.
        // The view's relays do not replay, so they must have subscribers before the first user
        // drag can emit.
        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.clear();
    }
}
