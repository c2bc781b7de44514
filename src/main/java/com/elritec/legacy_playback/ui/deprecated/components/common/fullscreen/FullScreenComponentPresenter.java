/*
 * Binds a fullscreen toggle view to a video player's action controller through RxJava
 * subscriptions. On bind it shows or hides the view from screen-interaction and playback-state
 * events, which are observed on the controller's main-thread scheduler. It also forwards the
 * view's orientation-lock requests to the controller, and only then initializes the view. Unbind
 * clears all three subscriptions, and the presenter can be bound again later.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.fullscreen;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Action1;

public class FullScreenComponentPresenter implements Component {

    private FullScreenComponentContract.View mView;
    /**
     * Holds every subscription made in onBind; clear() in onUnbind unsubscribes them all and
     * leaves the composite usable for the next bind.
     */
    private CompositeSubscription                   mSubscriptions = new CompositeSubscription();

    public FullScreenComponentPresenter(FullScreenComponentContract.View view) {
        mView = view;
    }

    /**
     * Passes each orientation-lock request from the view straight into the controller's
     * activity-event action, with no scheduler switch.
     */
    private Subscription getOrientationLockSubscription(FullScreenComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnOrientationUpdates()
                .subscribe(actionController.requestActivityEvent());
    }

    private Subscription getScreenInteractionSubscription(FullScreenComponentContract.View view, final VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private Subscription getVideoPlaybackStateSubscription(FullScreenComponentContract.View view,
                                                           final VideoPlayerActionController 	actionController) {
        return actionController.getPlaybackStateObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(updatePlaybackState(view));
    }

    /**
     * Interaction shows the view and Timeout hides it; any other state falls through and leaves
     * visibility as it is.
     */
    private Action1 setScreenStatus(final FullScreenComponentContract.View view) {
        return new Action1<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState notifyState) {
                switch (notifyState) {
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
     * Paused or ended playback forces the view visible; other states change nothing, so the view
     * is hidden only by a screen Timeout.
     */
    private Action1 updatePlaybackState(FullScreenComponentContract.View view) {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {
                switch (state) {
                    case PAUSED:
                    case ENDED:
                        view.showView().call(null);
                        break;
                }
            }
        };
    }

    /**
     * The subscriptions are made before initView runs, so the click listener it installs can only
     * emit once the orientation stream has a subscriber; a PublishRelay drops values sent while
     * nobody is subscribed.
     */
    @Override
    public void onBind(final VideoPlayerActionController actionController) {
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.add(getOrientationLockSubscription(mView, actionController));
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, actionController));

        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.clear();
    }
}
