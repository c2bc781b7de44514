/*
 * Connects the play-button view to a VideoPlayerActionController. onBind runs the view's initView
 * action and then builds eight subscriptions, keeping each in mSubscriptions, which onUnbind acts
 * on. Four of them turn controller streams into view actions: playback state, clip position and
 * screen interaction, plus the view's portrait updates. These are chained with
 * provideMainThreadScheduler(). The other four turn view clicks into controller actions. hasEnded
 * is the one piece of state the presenter keeps: the playback handler writes it, and the replay
 * chain reads it.
 */
package com.elritec.playback.ui.deprecated.components.common.playbutton;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.playback.ui.deprecated.internal.util.RxFilters;

import static com.elritec.playback.ui.deprecated.internal.util.RxActions.callAct;
import static com.elritec.playback.ui.deprecated.internal.util.RxActions.conditionalAction;

import e.o.b.BehaviorSubject;

import java.util.List;

import o.Subscription;
import o.p.Action1;
import o.p.Func1;
import o.w.CompositeSubscription;

public class PlayButtonComponentPresenter implements Component {
    private PlayButtonComponentContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Set to true only in the ENDED case of the playback handler and read by hasVideoEnded.
     * Nothing in this class sets it back to false, onUnbind included.
     */
    private BehaviorSubject<Boolean> hasEnded = BehaviorSubject.m1(false);

    public PlayButtonComponentPresenter(PlayButtonComponentContract.View view) {
        mSubscriptions = new CompositeSubscription();
        mView = view;
    }

    /**
     * The predicate reads the controller's clip list at each portrait change and is true only when
     * there is more than one clip. For example, 3 clips gives true and 1 clip gives false.
     * showNextPrevButton and hideNextPrevButton are the two actions handed to conditionalAction
     * with it.
     */
    private Subscription getOnPortraitConfigurationSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnPortraitConfigurationUpdates()
                .e0(actionController.provideMainThreadScheduler())
                .G0(conditionalAction(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return actionController.getClips().size() > 1;
                    }
                }, view.showNextPrevButton(), view.hideNextPrevButton()));
    }

    /**
     * Next and previous clicks go straight to the controller with no position check here. The view
     * greys out the buttons at the ends of the playlist, using the state set by
     * handleVideoClipChanged.
     */
    private Subscription getPlayNextVideoSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getNextClipClickUpdates().G0(controller.playNextClip());
    }

    private Subscription getPlayPrevVideoSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getPrevClipClickUpdates().G0(controller.playPrevClip());
    }

    /**
     * Each replay click is chained with the hasVideoEnded predicate and the controller's
     * seekToStart step, and is then logged as VIFunction.Replay through the controller's usage
     * logger.
     */
    private Subscription getReplayVideoSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getReplayClickUpdates()
                .J(hasVideoEnded())
                .E(actionController.seekToStart())
                .G0(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        actionController.logUsage().call(VIFunction.Replay);
                    }
                });
    }

    private Subscription getScreenInteractionSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getScreenInteractionObs()
                .e0(controller.provideMainThreadScheduler())
                .G0(setScreenStatus(view));
    }

    /**
     * The view flips its own mIsPlaying before emitting it, and RxFilters.identity() feeds that
     * Boolean in as the predicate. A click while the play icon shows emits true, which goes with
     * playVideo; a click while the pause icon shows emits false, which goes with pauseVideo.
     */
    private Subscription getSetIsPlayingSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getPlayPauseClickUpdates()
                .G0(conditionalAction(RxFilters.identity(), controller.playVideo(), controller.pauseVideo()));
    }

    private Subscription getVideoClipSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getCurrentClipPositionObs()
                .e0(controller.provideMainThreadScheduler())
                .G0(handleVideoClipChanged(view, controller));
    }

    private Subscription getVideoPlaybackStateSubscription(final PlayButtonComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getPlaybackStateObs()
                .e0(controller.provideMainThreadScheduler())
                .G0(handleVideoPlaybackStateChanged(view));
    }

    /**
     * Static because it uses only its arguments. Worked cases: position 0 of 1 clip disables both
     * buttons; position 0 of 3 disables prev and enables next; position 1 of 3 enables both;
     * position 2 of 3 enables prev and disables next.
     */
    private static Action1 handleVideoClipChanged(final PlayButtonComponentContract.View view, final VideoPlayerActionController actionController) {
        return new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                List<PlaylistClip> clips = actionController.getClips();

                if (position == 0) {
                    callAct(view.disablePrevButton());

                    // The null check exists only in this branch. At position 0 with a null or
                    // empty list, next is enabled.
                    if (clips != null && clips.size() == 1) {
                        callAct(view.disableNextButton());
                    } else {
                        callAct(view.enableNextButton());
                    }
                } else {
                    callAct(view.enablePrevButton());

                    // The last index is size - 1, so only the final clip disables next.
                    if (position == clips.size() - 1) {
                        callAct(view.disableNextButton());
                    } else {
                        callAct(view.enableNextButton());
                    }
                }
            }
        };
    }

    /**
     * Not static, because the ENDED case writes hasEnded. PLAYING does not call showView, so a
     * hidden view stays hidden when playback starts, while PAUSED and ENDED bring it back. States
     * not listed change nothing.
     */
    private Action1 handleVideoPlaybackStateChanged(final PlayButtonComponentContract.View view) {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                switch (playbackState) {
                    case PLAYING:
                        callAct(view.showPauseButtonIcon());
                        callAct(view.hideBufferingProgressBar());
                        break;
                    case PAUSED:
                        callAct(view.showView());
                        callAct(view.showPlayButtonIcon());
                        callAct(view.hideBufferingProgressBar());
                        break;
                    case BUFFERING:
                    case PREPARING:
                        // Only the spinner is requested here. The view's showBufferingProgressBar
                        // also makes every button invisible.
                        callAct(view.showBufferingProgressBar());
                        break;
                    case ENDED:
                        hasEnded.call(true);
                        callAct(view.showView());
                        callAct(view.showReplayButtonIcon());
                        callAct(view.hideBufferingProgressBar());
                        break;
                }
            }
        };
    }

    /**
     * Generic so it fits the Void replay stream. It ignores its input and answers from hasEnded
     * alone.
     */
    private <T> Func1<T, Boolean> hasVideoEnded() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T aVoid) {
                return hasEnded.p1() && hasEnded.o1();
            }
        };
    }

    /**
     * Interaction asks the view to show and Timeout asks it to hide; any other state is ignored.
     * The view's own checks decide whether a fade runs.
     */
    private static Action1 setScreenStatus(final PlayButtonComponentContract.View view) {
        return new Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                switch (screenNotifyState) {
                    case Interaction:
                        callAct(view.showView());
                        break;
                    case Timeout:
                        callAct(view.hideView());
                        break;
                }
            }
        };
    }

    /**
     * initView runs before any subscription is made, because it sets the spinner tint and attaches
     * the click listeners that feed the click streams subscribed to below.
     */
    @Override
    public void onBind(VideoPlayerActionController controller) {
        callAct(mView.initView());
        mSubscriptions.a(getVideoPlaybackStateSubscription(mView, controller)); // Handle playback states.
        mSubscriptions.a(getVideoClipSubscription(mView, controller)); // Handle clip state changes.
        mSubscriptions.a(getScreenInteractionSubscription(mView, controller)); // Handle user interaction.
        mSubscriptions.a(getSetIsPlayingSubscription(mView, controller)); // Play or pause the videoView.
        mSubscriptions.a(getReplayVideoSubscription(mView, controller)); // Replay the videoView.
        mSubscriptions.a(getPlayNextVideoSubscription(mView, controller)); // Play the next clip.
        mSubscriptions.a(getPlayPrevVideoSubscription(mView, controller)); // Play the previous clip.
        mSubscriptions.a(getOnPortraitConfigurationSubscription(mView, controller)); // Show or hide next/prev buttons when turning to portrait mode.
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Only the composite is acted on. The view's widget state and hasEnded are left as they
        // are.
        mSubscriptions.b();
    }
}
