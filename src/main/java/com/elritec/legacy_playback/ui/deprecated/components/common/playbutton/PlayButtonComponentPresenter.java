/*
 * Wires a play-button view to a video player controller for as long as the component is bound.
 * Controller streams (playback state, clip position, screen interaction) are moved to the main
 * thread and turned into calls on the view's Action1 factories. View streams (play/pause, replay,
 * next/prev, portrait changes) are turned into controller commands. All subscriptions share one
 * CompositeSubscription filled in onBind and cleared in onUnbind. The hasEnded relay is shared
 * between the playback-state handler, which writes it, and the replay filter, which reads it.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playbutton;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxFilters;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Func1;

public class PlayButtonComponentPresenter implements Component {

    private PlayButtonComponentContract.View mView;
    /**
     * Holds every subscription made in onBind so onUnbind can drop them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Starts at false, so it always holds a value; it becomes true when the playback state reports
     * ENDED and gates replay clicks.
     */
    private BehaviorRelay<Boolean> hasEnded = BehaviorRelay.create(false);

    public PlayButtonComponentPresenter(PlayButtonComponentContract.View view) {
        mView = view;
    }

    /**
     * Portrait updates arrive from the view, and this handler decides whether the next/prev
     * buttons belong on screen based on the current clip count.
     */
    private Subscription getOnPortraitConfigurationSubscription(PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnPortraitConfigurationUpdates()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(RxActions.conditionalAction(
                        new Func1<Void, Boolean>() {
                            @Override
                            public Boolean call(Void aVoid) {
                                // Example: with a playlist of 1 clip this is false, with 2 or more
                                // it is true; the predicate and the show/hide actions are handed
                                // to RxActions.conditionalAction.
                                return actionController.getClips().size() > 1;
                            }
                        },
                        view.showNextPrevButton(),
                        view.hideNextPrevButton()
                ));
    }

    private Subscription getPlayNextVideoSubscription(PlayButtonComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getNextClipClickUpdates()
                .subscribe(actionController.playNextClip());
    }

    private Subscription getPlayPrevVideoSubscription(PlayButtonComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getPrevClipClickUpdates()
                .subscribe(actionController.playPrevClip());
    }

    /**
     * Order matters: the filter drops clicks until playback has ended, then seekToStart runs in
     * doOnNext before the usage log records a Replay.
     */
    private Subscription getReplayVideoSubscription(PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getReplayClickUpdates()
                .filter(hasVideoEnded())
                .doOnNext(actionController.seekToStart())
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        actionController.logUsage().call(VIFunction.Replay);
                    }
                });
    }

    private Subscription getScreenInteractionSubscription(PlayButtonComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    /**
     * The view emits its toggled playing flag, and that Boolean is itself the predicate choosing
     * between playVideo and pauseVideo; for example, a click while paused emits true.
     */
    private Subscription getSetIsPlayingSubscription(PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getPlayPauseClickUpdates()
                .subscribe(RxActions.conditionalAction(
                        RxFilters.<Boolean>identity(),
                        actionController.playVideo(),
                        actionController.pauseVideo()));
    }

    /**
     * Position events come from the controller, so they are moved to the main thread before they
     * touch the view's buttons.
     */
    private Subscription getVideoClipSubscription(PlayButtonComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getCurrentClipPositionObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(handleVideoClipChanged(view, actionController));
    }

    private Subscription getVideoPlaybackStateSubscription(PlayButtonComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(handleVideoPlaybackStateChanged(view));
    }

    /**
     * Maps a clip index to the enabled state of the prev and next buttons.
     */
    private static rx.functions.Action1<Integer> handleVideoClipChanged(final PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer i) {
                List<PlaylistClip> clips = actionController.getClips();
                // Unboxes the Integer, so a null position would throw here.
                if (i == 0) {
                    RxActions.callAct(view.disablePrevButton());
                    // Example: with one clip at index 0, both buttons end up disabled; with three
                    // clips at index 0, prev is disabled and next enabled. A null list here falls
                    // through to enabling next.
                    if (clips != null && clips.size() == 1) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                } else {
                    RxActions.callAct(view.enablePrevButton());
                    // Non-zero indexes need a non-null clip list. Example: with three clips, index
                    // 2 equals size minus one, so next is disabled while prev stays enabled.
                    if (i == (clips.size() - 1)) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                }
            }
        };
    }

    private rx.functions.Action1<PlaybackCallback.PlaybackState> handleVideoPlaybackStateChanged(final PlayButtonComponentContract.View view) {
        return new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {

                // Switching on a null state would throw; states without a case are ignored.
                switch (state) {
                    case PLAYING:
                        RxActions.callAct(view.showPauseButtonIcon());
                        RxActions.callAct(view.hideBufferingProgressBar());
                        break;
                    // BUFFERING and PREPARING share the spinner. PLAYING does not call showView,
                    // so an already faded-out control stays hidden while playing.
                    case BUFFERING:
                    case PREPARING:
                        RxActions.callAct(view.showBufferingProgressBar());
                        break;
                    case PAUSED:
                        RxActions.callAct(view.showView());
                        RxActions.callAct(view.showPlayButtonIcon());
                        RxActions.callAct(view.hideBufferingProgressBar());
                        break;
                    case ENDED:
                        // Recorded before the view changes so that a replay click arriving
                        // afterward passes the hasVideoEnded filter.
                        hasEnded.call(true);
                        RxActions.callAct(view.showView());
                        RxActions.callAct(view.showReplayButtonIcon());
                        RxActions.callAct(view.hideBufferingProgressBar());
                        break;
                }
            }
        };
    }

    // Lets replay clicks through only once playback has ended.
    private <T> Func1<T, Boolean> hasVideoEnded() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T o) {
                // hasValue is always true here because the relay is created with an initial value,
                // so the result is just the stored flag.
                return hasEnded.hasValue() && hasEnded.getValue();
            }
        };
    }

    /**
     * Screen interaction fades the control in and a timeout fades it out; other states are
     * ignored.
     */
    private static rx.functions.Action1<HudlVideoActionController.ScreenNotifyState> setScreenStatus(final PlayButtonComponentContract.View view) {
        return new rx.functions.Action1<HudlVideoActionController.ScreenNotifyState>() {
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
    public void onBind(VideoPlayerActionController actionController) {
        // initView runs first so the tint, orientation flag and click listeners exist before any
        // subscribed event reaches the view.
        RxActions.callAct(mView.initView());
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, actionController));
        mSubscriptions.add(getVideoClipSubscription(mView, actionController));
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.add(getSetIsPlayingSubscription(mView, actionController));
        mSubscriptions.add(getReplayVideoSubscription(mView, actionController));
        mSubscriptions.add(getPlayNextVideoSubscription(mView, actionController));
        mSubscriptions.add(getPlayPrevVideoSubscription(mView, actionController));
        mSubscriptions.add(getOnPortraitConfigurationSubscription(mView, actionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        // clear unsubscribes everything but, unlike unsubscribe, leaves the composite usable for a
        // later onBind.
        mSubscriptions.clear();
    }

}
