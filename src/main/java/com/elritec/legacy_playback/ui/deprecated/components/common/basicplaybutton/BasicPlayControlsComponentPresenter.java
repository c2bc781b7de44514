/*
 * Binds the play controls view to a VideoPlayerActionController while the component is bound.
 * onBind makes seven subscriptions into one CompositeSubscription and then runs the view's
 * initView. Controller streams (playback state, current clip position, screen interaction) and
 * landscape switches are moved to the controller's main-thread scheduler before they touch the
 * view. View clicks go straight to the controller's play, pause, next and previous actions.
 * onUnbind drops every subscription at once.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.basicplaybutton;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxFilters;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Func1;

public class BasicPlayControlsComponentPresenter implements Component {

    private BasicPlayControlsComponentContract.View mView;

    /**
     * Holds every subscription made in onBind so onUnbind can end them together; clear()
     * unsubscribes them but keeps the composite usable, so a later onBind can add new ones.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Starts as false and is set to true when the ENDED playback state arrives.
     */
    private BehaviorRelay hasEnded = BehaviorRelay.create(false);

    public BasicPlayControlsComponentPresenter(BasicPlayControlsComponentContract.View view) {
        this.mView = view;
    }

    private Subscription getPlayNextVideoSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getNextClipClickUpdates()
                .subscribe(controller.playNextClip());
    }

    private Subscription getPlayPrevVideoSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getPrevClipClickUpdates()
                .subscribe(controller.playPrevClip());
    }

    /**
     * Each click carries the view's newly toggled playing flag, which is passed through
     * RxFilters.identity as the condition that chooses between the controller's playVideo and
     * pauseVideo actions.
     */
    private Subscription getSetIsPlayingSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return view.getPlayPauseClickUpdates()
                .subscribe(RxActions.conditionalAction(
                        RxFilters.identity(),
                        controller.playVideo(),
                        controller.pauseVideo()));
    }

    /**
     * Each landscape switch re-checks the clip count on the main thread. With 3 clips the
     * next/prev buttons are shown, and with 1 clip they are hidden.
     */
    private Subscription getOnLandscapeConfigurationSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnLandscapeConfigurationUpdates()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(RxActions.conditionalAction(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return actionController.getClips().size() > 1;
                    }
                },
                view.showNextPrevButton(),
                view.hideNextPrevButton()));
    }

    /**
     * Timeout fades the controls out and Interaction fades them back in; any other state falls
     * through the switch and changes nothing.
     */
    private rx.functions.Action1 setScreenStatus(final BasicPlayControlsComponentContract.View view) {
        return new rx.functions.Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                switch (screenNotifyState) {
                    case Timeout:
                        RxActions.callAct(view.hideView());
                        break;
                    case Interaction:
                        RxActions.callAct(view.showView());
                        break;
                }
            }
        };
    }

    private Subscription getVideoPlaybackStateSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getPlaybackStateObs()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(handleVideoPlaybackStateChanged(view));
    }

    private Subscription getScreenInteractionSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getScreenInteractionObs()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    /**
     * The clip position decides which step buttons are usable, so it must reach the view on the
     * main thread like the other controller streams.
     */
    private Subscription getVideoClipSubscription(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController controller) {
        return controller.getCurrentClipPositionObs()
                .observeOn(controller.provideMainThreadScheduler())
                .subscribe(handleVideoClipChanged(view, controller));
    }

    /**
     * Enables or disables prev/next from the clip index and the controller's current clip list.
     * With 3 clips, index 0 disables prev and enables next, index 1 enables both, and index 2
     * enables prev and disables next. With a single clip, index 0 disables both.
     */
    private rx.functions.Action1 handleVideoClipChanged(final BasicPlayControlsComponentContract.View view, final VideoPlayerActionController actionController) {
        return new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                List<PlaylistClip> playlistClips = actionController.getClips();

                // At index 0 the list is null-checked before its size is read; a null list takes
                // the else branch and enables next.
                if (integer == 0) {
                    RxActions.callAct(view.disablePrevButton());
                    if (playlistClips != null && playlistClips.size() == 1) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                } else {
                    RxActions.callAct(view.enablePrevButton());
                    if (integer == (playlistClips.size() - 1)) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                }
            }
        };
    }

    /**
     * PAUSED shows the controls and the play icon, and ENDED shows the controls without changing
     * the icon. PLAYING only swaps in the pause icon and leaves visibility to the
     * screen-interaction timeout.
     */
    private rx.functions.Action1 handleVideoPlaybackStateChanged(final BasicPlayControlsComponentContract.View view) {
        return new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {
                switch (state) {
                    case PAUSED:
                        RxActions.callAct(view.showView());
                        RxActions.callAct(view.showPlayButtonIcon());
                        break;
                    case ENDED:
                        hasEnded.call(true);
                        RxActions.callAct(view.showView());
                        break;
                    case PLAYING:
                        RxActions.callAct(view.showPauseButtonIcon());
                        break;
                }
            }
        };
    }

    @Override
    public void onBind(VideoPlayerActionController actionController) {
        BasicPlayControlsComponentContract.View view = mView;
        // Every subscription is made before initView below, so the listeners and relays that
        // initView sets up already have subscribers.
        mSubscriptions.add(getVideoPlaybackStateSubscription(view, actionController));
        mSubscriptions.add(getVideoClipSubscription(view, actionController));
        mSubscriptions.add(getScreenInteractionSubscription(view, actionController));
        mSubscriptions.add(getSetIsPlayingSubscription(view, actionController));
        mSubscriptions.add(getPlayNextVideoSubscription(view, actionController));
        mSubscriptions.add(getPlayPrevVideoSubscription(view, actionController));
        mSubscriptions.add(getOnLandscapeConfigurationSubscription(view, actionController));

        // Must run after the landscape subscription exists. In landscape, initView pushes an event
        // through a PublishRelay, which reaches only current subscribers, so an earlier call would
        // leave the next/prev buttons unset.
        RxActions.callAct(view.initView());
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        // Unsubscribing stops controller events from reaching this view. The view's click
        // listeners stay in place, but their relays no longer have these subscribers.
        mSubscriptions.clear();
    }
}
