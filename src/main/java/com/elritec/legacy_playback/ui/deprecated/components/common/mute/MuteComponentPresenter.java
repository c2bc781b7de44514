/*
 * Binds a mute button view to the player's action controller. On bind it shows or hides the view
 * from screen-interaction and playback-state events, which are observed on the main-thread
 * scheduler. It pushes each muted value from the controller into the view and caches it at the
 * same time. Each click becomes a request for the opposite muted state. All subscriptions go into
 * one composite that unbind clears, so the presenter can be bound again.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.mute;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Action1;

public class MuteComponentPresenter implements Component {

    private MuteComponentContract.View mView;

    /**
     * Holds all four subscriptions made in onBind; clear() unsubscribes them but keeps the
     * composite usable.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Last value seen on the controller's muted stream; it stays false until the first value
     * arrives, so a click before then requests muting.
     */
    private boolean isMuted;

    public MuteComponentPresenter(MuteComponentContract.View view) {
        mView = view;
    }

    private Subscription getScreenInteractionSubscription(MuteComponentContract.View view, final VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    private Subscription getVideoPlaybackStateSubscription(MuteComponentContract.View view,
                                                           final VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .observeOn(actionController.provideMainThreadScheduler())
                .subscribe(updatePlaybackState(view));
    }

    /**
     * Interaction shows the view and Timeout hides it; any other state leaves visibility
     * unchanged.
     */
    private Action1 setScreenStatus(final MuteComponentContract.View view) {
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
     * Paused or ended playback forces the view visible; other states change nothing, so hiding
     * happens only through a screen Timeout.
     */
    private Action1 updatePlaybackState(MuteComponentContract.View view) {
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

    @Override
    public void onBind(final VideoPlayerActionController actionController) {
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, actionController));

        // doOnNext caches each value before the view's setter receives it, so the click handler
        // below toggles from the latest state the controller reported.
        mSubscriptions.add(actionController.getMutedObs()
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isMuted) {
                        MuteComponentPresenter.this.isMuted = isMuted;
                    }
                }).subscribe(mView.setMuted()));

        mSubscriptions.add(mView.mutedClickObs().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Example: if the last muted value was true, a click sends false to the
                // controller; the button label changes only when the controller emits the new
                // value on the muted stream.
                actionController.setMuted().call(!isMuted);
            }
        }));
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.clear();
    }
}
