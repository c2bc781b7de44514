/*
 * Feeds a clip-title view from the player controller. Each current-clip position is resolved to a
 * clip through the controller, and that clip's title and description are set on the view by two
 * separate subscriptions. Playback pausing or ending shows the view, and screen-interaction events
 * show or hide it. All streams are observed on the controller's main-thread scheduler. The four
 * subscriptions share one container that onUnbind clears, and no view initialisation call is made
 * on bind.
 */
package com.elritec.playback.ui.deprecated.components.common.cliptitle;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.util.RxActions;

import o.Subscription;
import o.p.Consumer;
import o.p.Mapper;
import o.w.Subscriptions;

public class ClipTitleComponentPresenter implements Component {
    /**
     * Collects the subscriptions made in onBind so onUnbind can release them together.
     */
    private Subscriptions mSubscriptions = new Subscriptions();
    private ClipTitleComponentContract.View mView;

    public ClipTitleComponentPresenter(ClipTitleComponentContract.View view) {
        mView = view;
    }

    private Subscription getScreenInteractionSubscription(ClipTitleComponentContract.View view, final VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    /**
     * Each clip position change is resolved through the controller's getClipByPosition mapper, and
     * the clip's description becomes the text. The title subscription repeats the same lookup
     * independently.
     */
    private Subscription getVideoClipDescriptionSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getCurrentClipPositionObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .map(actionController.getClipByPosition())
                .map(new Mapper<PlaylistClip, String>() {
                    @Override
                    public String call(PlaylistClip playlistClip) {
                        return playlistClip.getDescription();
                    }
                })
                .subscribe(view.updateDesc());
    }

    private Subscription getVideoClipTitleSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getCurrentClipPositionObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .map(actionController.getClipByPosition())
                .map(new Mapper<PlaylistClip, String>() {
                    @Override
                    public String call(PlaylistClip playlistClip) {
                        return playlistClip.getTitle();
                    }
                })
                .subscribe(view.updateTitle());
    }

    /**
     * Only ENDED and PAUSED pass the filter, and each one asks the view to show. All other states
     * are dropped.
     */
    private Subscription getVideoPlaybackStateEndedOrPausedSubscription(ClipTitleComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .filter(new Mapper<PlaybackCallback.PlaybackState, Boolean>() {
                    @Override
                    public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                        return playbackState == PlaybackCallback.PlaybackState.ENDED || playbackState == PlaybackCallback.PlaybackState.PAUSED;
                    }
                })
                .subscribe(view.showView());
    }

    /**
     * Declared with a raw Consumer return type. Interaction shows the view, Timeout hides it, and
     * any other state matches no case and does nothing.
     */
    private static Consumer setScreenStatus(final ClipTitleComponentContract.View view) {
        return new Consumer<HudlVideoActionController.ScreenNotifyState>() {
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

    /*
     * Component method
     */
    @Override
    public void onBind(VideoPlayerActionController actionController) {
        // The title and description subscriptions are registered before the visibility ones.
        mSubscriptions.add(getVideoClipTitleSubscription(mView, actionController));
        mSubscriptions.add(getVideoClipDescriptionSubscription(mView, actionController));
        mSubscriptions.add(getVideoPlaybackStateEndedOrPausedSubscription(mView, actionController));
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        // Releases all four subscriptions added in onBind.
        mSubscriptions.clear();
    }
}
