/*
 * Connects the seek bar view to a VideoPlayerActionController through RxJava subscriptions.
 * Controller streams for position, playback state, current clip, video info and screen interaction
 * drive the view's callbacks. View streams for seek-bar changes, play/pause, next/previous clicks,
 * interaction and orientation drive controller actions. onBind creates all of these subscriptions
 * in one CompositeSubscription and then initialises the view, and onUnbind clears that composite.
 * Most streams move to the controller's main-thread scheduler before acting, but the click,
 * play/pause and orientation streams do not.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.seekbar;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.Constants;
import com.elritec.legacy_playback.ui.Util;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxFilters;


import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Func1;

public class SeekbarComponentPresenter implements Component {
    private SeekbarComponentContract.View mView;
    /**
     * Holds every subscription made in onBind so that onUnbind can drop them together; in RxJava
     * 1, clear() unsubscribes them but leaves the composite usable for a later onBind.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public SeekbarComponentPresenter(SeekbarComponentContract.View view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController actionController) {
        mSubscriptions.add(getVideoPositionSubscription(mView, actionController));
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, actionController));
        mSubscriptions.add(getVideoClipSubscription(mView, actionController));
        mSubscriptions.add(getVideoInfoSubscription(mView, actionController));
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.add(getOnSeekBarChangedSubscription(mView, actionController));
        mSubscriptions.add(getNotifyInteractionSubscription(mView, actionController));
        mSubscriptions.add(getPlayNextClipSubscription(mView, actionController));
        mSubscriptions.add(getPlayPrevClipSubscription(mView, actionController));
        mSubscriptions.add(getSetIsPlayingSubscription(mView, actionController));
        mSubscriptions.add(getOnConfigurationLandscapeSubscription(mView, actionController));
        mSubscriptions.add(getOrientationLockSubscription(mView, actionController));
        // Runs after all twelve subscriptions are added, so the view is initialised only once its
        // streams are already observed; null is passed because the action takes no real value.
        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.clear();
    }

    private Subscription getVideoPlaybackStateSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getPlaybackStateObs().observeOn(controller.provideMainThreadScheduler())
                .subscribe(updatePlaybackState(view));
    }

    private rx.functions.Action1 updatePlaybackState(final SeekbarComponentContract.View view) {
        return new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // PAUSED and ENDED share one branch that shows the play button and forces the
                // controls visible, while PLAYING only swaps to the pause button and leaves
                // visibility alone; any other state does nothing.
                switch (playbackState) {
                    case PLAYING:
                        view.showPauseButton().call(null);
                        break;
                    case PAUSED:
                    case ENDED:
                        view.showPlayButton().call(null);
                        view.showView().call(null);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private Subscription getOnSeekBarChangedSubscription(final SeekbarComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getSeekBarChangeUpdates().observeOn(controller.provideMainThreadScheduler())
                .map(ensureNonNegativePosition())
                .subscribe(seekToPosition(controller));
    }

    private Func1 ensureNonNegativePosition() {
        return new Func1<Long, Long>() {
            @Override
            public Long call(Long position) {
                // Clamps the raw seek-bar value before seeking, so -500 becomes 0 while 1200
                // passes through unchanged.
                return position >= 0 ? position : 0L;
            }
        };
    }

    private rx.functions.Action1 seekToPosition(VideoPlayerActionController controller) {
        return new rx.functions.Action1<Long>() {
            @Override
            public void call(Long position) {
                // Seeks first and then records a Seek usage event, so each seek-bar change that
                // reaches here logs once, after the seek call.
                controller.seekTo().call(position);
                controller.logUsage().call(VIFunction.Seek);
            }
        };
    }

    private Subscription getVideoInfoSubscription(final SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // A null VideoInfo maps to a duration of 0, and distinctUntilChanged drops repeats, so
        // emitting info again with the same 90000 ms duration leaves the view untouched. The raw
        // millisecond value sets the seek bar maximum before it is formatted into text for the
        // duration label.
        return controller.getVideoInfoObs().observeOn(controller.provideMainThreadScheduler())
                .map(mapVideoInfoToTime())
                .distinctUntilChanged()
                .doOnNext(view.setSeekbarMax())
                .map(convertMillisToTime())
                .doOnNext(view.setTimeTextDuration())
                .subscribe();
    }

    private Func1 mapVideoInfoToTime() {
        return new Func1<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                return (videoInfo != null) ? videoInfo.getVideoDuration() : 0L;
            }
        };
    }

    private Subscription getVideoPositionSubscription(final SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // distinctUntilChanged runs before the move to the main thread, so identical consecutive
        // positions are discarded on the emitting side and never scheduled onto the UI.
        return controller.getVideoPositionObs(Constants.INSTANCE.getRECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC()).distinctUntilChanged()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(updateVideoPosition(view));
    }

    private rx.functions.Action1 updateVideoPosition(SeekbarComponentContract.View view) {
        // Combines two actions so that each position updates the formatted position label and also
        // moves the seek bar with the raw millisecond value.
        return com.pacoworks.rxactions.RxActions.act(
                setTimeTextPosition(view),
                view.updateSeekBar());
    }

    private Subscription getNotifyInteractionSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        // Unlike the click streams below, this stream moves to the main-thread scheduler before
        // the controller is notified.
        return view.getInteractionUpdates().observeOn(controller.provideMainThreadScheduler())
                .subscribe(controller.notifyScreenInteraction());
    }

    private Subscription getPlayNextClipSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        // No scheduler switch here, so playNextClip runs on whichever thread the view emits the
        // click on.
        return view.getNextClipClickUpdates()
                .subscribe(controller.playNextClip());
    }

    private Subscription getPlayPrevClipSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        // As with next-clip clicks, no observeOn is applied.
        return view.getPreviousClipClickUpdates()
                .subscribe(controller.playPrevClip());
    }

    private Subscription getVideoClipSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // The two doOnNext steps run in order for each clip index: the next/previous buttons are
        // set for that index first, and then maybeShowOverlay gets the same index; the empty
        // subscribe() only starts the chain.
        return controller.getCurrentClipPositionObs().observeOn(controller.provideMainThreadScheduler())
                .doOnNext(updateVideoClipPosition(view, controller))
                .doOnNext(view.maybeShowOverlay())
                .subscribe();
    }

    private rx.functions.Action1 setTimeTextPosition(SeekbarComponentContract.View view) {
        return RxActions.mapBefore(convertMillisToTime(), view.setTimeTextPosition());
    }

    private Func1 convertMillisToTime() {
        return new Func1<Long, String>() {
            @Override
            public String call(Long duration) {
                return Util.INSTANCE.convertMillisToTime(duration);
            }
        };
    }

    private rx.functions.Action1 updateVideoClipPosition(final SeekbarComponentContract.View view, final VideoPlayerActionController controller) {
        return new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // The clip list is read again for every index, so the button state follows the
                // controller's current list.
                List<PlaylistClip> clips = controller.getClips();

                // Index 0 with 1 clip disables both buttons, and index 0 with 3 clips disables
                // previous and enables next. Index 2 with 3 clips disables next and enables
                // previous, and index 1 with 3 clips enables both.
                if (position == 0) {
                    RxActions.callAct(view.disablePrevButton());
                    if (clips.size() == 1) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                } else if (position == clips.size() - 1) {
                    RxActions.callAct(view.disableNextButton());
                    RxActions.callAct(view.enablePrevButton());
                } else {
                    RxActions.callAct(view.enableNextButton());
                    RxActions.callAct(view.enablePrevButton());
                }
            }
        };
    }

    private Subscription getScreenInteractionSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getScreenInteractionObs().observeOn(controller.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private rx.functions.Action1 setScreenStatus(final SeekbarComponentContract.View view) {
        return new rx.functions.Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                // Only Interaction and Timeout change visibility; no other case is handled.
                switch (screenNotifyState) {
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

    private Subscription getSetIsPlayingSubscription(SeekbarComponentContract.View view
            , final VideoPlayerActionController controller) {
        // conditionalAction receives RxFilters.identity() as its predicate, with playVideo and
        // pauseVideo as the two outcomes; with no observeOn, the controller action runs on the
        // thread the click is emitted on.
        return view.getPlayPauseClickUpdates()
                .subscribe(RxActions.conditionalAction(RxFilters.identity(),
                        controller.playVideo(),
                        controller.pauseVideo()
                ));
    }

    private Subscription getOnConfigurationLandscapeSubscription(SeekbarComponentContract.View view,
                                                                 final VideoPlayerActionController actionController) {
        return view.getOnConfigurationLandscapeUpdates()
            .observeOn(actionController.provideMainThreadScheduler())
            .subscribe(RxActions.conditionalAction(
                    new Func1<Void, Boolean>() {
                        @Override
                        public Boolean call(Void aVoid) {
                            // The clip count is read on each landscape event: with 3 clips the
                            // predicate is true and showNextPrevButton is the matching action, and
                            // with a single clip it is false and hideNextPrevButton applies.
                            return actionController.getClips().size() > 1;
                        }
                    },
                    view.showNextPrevButton(),
                    view.hideNextPrevButton()
            ));
    }

    private Subscription getOrientationLockSubscription(SeekbarComponentContract.View view,
                                                        VideoPlayerActionController controller) {
        // Orientation events go straight to controller.requestActivityEvent without a scheduler
        // switch.
        return view.getOnOrientationUpdates()
            .subscribe(controller.requestActivityEvent());
    }
}
