/*
 * Connects a controller to the play controls view while bound. onBind subscribes to the
 * controller's playback state, current clip index and screen interaction sources, each passed
 * through e0 with the controller's main-thread scheduler. It turns their values into view
 * callbacks that swap icons, enable or disable next/prev and fade the controls in or out. It also
 * routes the view's play/pause, next, previous and landscape events to controller actions. Every
 * subscription is added to mSubscriptions, on which onUnbind calls b().
 */
package com.elritec.playback.ui.deprecated.components.common.basicplaybutton;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.util.RxActions;
import com.elritec.playback.ui.deprecated.internal.util.RxFilters;

import e.o.b.a_2;

import java.util.List;

import o.m_2;
import o.p.f_2;
import o.w.b_2;

/**
 * This presenter does the following:
 * 1) It listens to I/O events which are emitted by the view
 * 2) dispatches actions to set the visual state of the component
 */

public class BasicPlayControlsComponentPresenter implements Component {

    /**
     * Starts FALSE and is set to TRUE when playback reports ENDED; nothing in this class sets it
     * back.
     */
    private a_2<Boolean> hasEnded = a_2.m1(Boolean.FALSE);

    /**
     * Holds the seven subscriptions made in onBind so that onUnbind can act on all of them with
     * one call.
     */
    private b_2 mSubscriptions = new b_2();
    private BasicPlayControlsComponentContract.View mView;


    public BasicPlayControlsComponentPresenter(BasicPlayControlsComponentContract.View mView) {
        this.mView = mView;
    }

    /**
     * Builds the handler that turns the current clip index into prev/next enablement, reading the
     * clip list from the controller on each event. Prev is disabled only at index 0; next is
     * disabled at the last index, or at index 0 when the list has exactly one clip. With three
     * clips: index 0 disables prev and enables next, 1 enables both, and 2 enables prev and
     * disables next.
     */
    private o.p.b_2<Integer> handleVideoClipChanged(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {

        return new o.p.b_2<Integer>() {
            @Override
            public void call(Integer clipItemIndex) {
                List<PlaylistClip> mClips = actionController.getClips();

                // Unboxes the Integer, so the source must not emit null.
                if (clipItemIndex == 0) {
                    // Disable prev-button
                    RxActions.callAct(view.disablePrevButton());
                    // A single clip makes index 0 both first and last, so next is disabled too; a
                    // null list falls through to enabling next.
                    if(mClips != null && mClips.size() == 1){
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                } else {
                    // Enable prev-button
                    RxActions.callAct(view.enablePrevButton());

                    // The last index is size - 1, for example 3 when there are four clips.
                    if (clipItemIndex == mClips.size() - 1) {
                        // Disable next-button
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                }
            }
        };
    }

    /**
     * PLAYING only swaps the icon to pause; PAUSED fades the controls in and shows the play icon;
     * ENDED records hasEnded and fades the controls in without touching the icon. Any other state
     * is ignored.
     */
    private o.p.b_2<PlaybackCallback.PlaybackState> handleVideoPlaybackStateChanged(
            final BasicPlayControlsComponentContract.View view) {
        return new o.p.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                switch (playbackState) {
                    case PLAYING:
                        RxActions.callAct(view.showPauseButtonIcon());
                        break;
                    case PAUSED:
                        RxActions.callAct(view.showView());
                        RxActions.callAct(view.showPlayButtonIcon());
                        break;
                    case ENDED:
                        hasEnded.call(Boolean.TRUE);
                        RxActions.callAct(view.showView());
                        break;
                }
            }
        };
    }

    /**
     * Interaction fades the controls in and Timeout fades them out; the view's isBaseVisible guard
     * means repeated values of either kind change nothing.
     */
    private o.p.b_2<HudlVideoActionController.ScreenNotifyState> setScreenStatus(
            final BasicPlayControlsComponentContract.View view) {
        return new o.p.b_2<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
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

    /**
     * Like the clip and screen subscriptions, this one hands the controller's main-thread
     * scheduler to e0 before G0 attaches the handler, because every handler changes views.
     */
    private m_2 getVideoPlaybackStateSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .e0(actionController.provideMainThreadScheduler())
                .G0(handleVideoPlaybackStateChanged(view));
    }

    private m_2 getVideoClipSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {
        return actionController.getCurrentClipPositionObs()
                .e0(actionController.provideMainThreadScheduler())
                .G0(handleVideoClipChanged(view, actionController));
    }

    private m_2 getScreenInteractionSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .e0(actionController.provideMainThreadScheduler())
                .G0(setScreenStatus(view));
    }

    /**
     * RxActions.conditionalAction, with RxFilters.identity() as the test, uses the toggled flag to
     * pick between the controller's playVideo and pauseVideo actions. Unlike the controller
     * sources, these click sources are given no scheduler.
     */
    private m_2 getSetIsPlayingSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {
        return view.getPlayPauseClickUpdates().G0(RxActions.conditionalAction(
                RxFilters.identity(),
                actionController.playVideo(),
                actionController.pauseVideo()
        ));
    }

    private m_2 getPlayNextVideoSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {

        // Each next click goes straight to the controller's playNextClip action; enablement of the
        // buttons comes separately from the clip index handler.
        return view.getNextClipClickUpdates().G0(actionController.playNextClip());
    }

    private m_2 getPlayPrevVideoSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {

        return view.getPrevClipClickUpdates().G0(actionController.playPrevClip());
    }

    /**
     * On each landscape event the clip count is read afresh: more than one clip shows next/prev,
     * otherwise they are hidden. For example, a two-clip list shows both buttons and a single clip
     * keeps them gone.
     */
    private m_2 getOnLandscapeConfigurationSubscription(
            final BasicPlayControlsComponentContract.View view,
            final VideoPlayerActionController actionController) {

        return view.getOnLandscapeConfigurationUpdates()
                .e0(actionController.provideMainThreadScheduler()).G0(
                RxActions.conditionalAction(new f_2<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return actionController.getClips().size() > 1;
                    }
                }, view.showNextPrevButton(), view.hideNextPrevButton()));
    }


    /**
     * Subscriptions are added before initView runs because initView applies the current
     * orientation at once, and in landscape that emits on the landscape source, so the landscape
     * subscription is already in place. initView also installs the click listeners, so clicks
     * reach the controller only after these subscriptions exist.
     */
    @Override
    public void onBind(VideoPlayerActionController actionController) {
        mSubscriptions.a(getVideoPlaybackStateSubscription(mView, actionController));
        mSubscriptions.a(getVideoClipSubscription(mView, actionController));
        mSubscriptions.a(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.a(getSetIsPlayingSubscription(mView, actionController));
        mSubscriptions.a(getPlayNextVideoSubscription(mView, actionController));
        mSubscriptions.a(getPlayPrevVideoSubscription(mView, actionController));
        mSubscriptions.a(getOnLandscapeConfigurationSubscription(mView, actionController));


        /*
         * Triggers any logic required when the methods run against the view are initialized.
         */
        RxActions.callAct(mView.initView());
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        // Calls b() on mSubscriptions, which covers everything onBind added; the controller
        // argument is not used.
        mSubscriptions.b();
    }
}
