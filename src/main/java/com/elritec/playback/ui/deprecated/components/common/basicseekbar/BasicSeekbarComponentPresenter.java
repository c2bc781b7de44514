/*
 * Connects the seekbar view to the player controller in both directions. Controller streams drive
 * the view: screen interaction, video info, position and playback state. View streams drive the
 * controller: user drags become seeks, and each drag step is reported as screen interaction. Every
 * stream is observed on the controller's main-thread scheduler before it touches the view or the
 * controller. All subscriptions go into one shared container that onUnbind clears, so each onBind
 * is expected to be paired with a later onUnbind.
 */
package com.elritec.playback.ui.deprecated.components.common.basicseekbar;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.playback.ui.deprecated.internal.util.RxActions;

import o.Subscription;
import o.p.Consumer;
import o.p.Mapper;
import o.w.Subscriptions;

/**
 * Presenter class for BasicSeekbar component. Contains all the logic necessary for sending/receiving events from the PA
 * and corresponding view.
 */
public class BasicSeekbarComponentPresenter implements Component {

    /**
     * Collects every subscription created in onBind so onUnbind can release them together.
     */
    private Subscriptions mSubscriptions = new Subscriptions();
    private BasicSeekbarComponentContract.View mView;

    public BasicSeekbarComponentPresenter(BasicSeekbarComponentContract.View view) {
        mView = view;
    }

    /**
     * Clamps seek targets to zero or above. For example, -40 becomes 0, while 0 and 1500 pass
     * through unchanged.
     */
    private Mapper<Long, Long> ensureNonNegativePosition() {
        return new Mapper<Long, Long>() {
            @Override
            public Long call(Long position) {
                return position >= 0 ? position : 0;
            }
        };
    }

    /**
     * Forwards each interaction event emitted by the view to the controller's
     * notifyScreenInteraction consumer.
     */
    private Subscription getNotifyInteractionSubscription(BasicSeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getInteractionUpdates()
                .onScheduler(actionController.provideMainThreadScheduler())
                .subscribe(actionController.notifyScreenInteraction());
    }

    /**
     * A user drag emits a progress value. It is clamped by ensureNonNegativePosition, then the
     * player seeks there and logs a Seek usage event.
     */
    private Subscription getOnSeekBarChangedSubscription(BasicSeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getSeekBarChangeUpdates()
                .onScheduler(actionController.provideMainThreadScheduler())
                .map(ensureNonNegativePosition())
                .subscribe(seekToPosition(actionController));
    }

    /**
     * Drives the bar's visibility: Interaction fades it in and Timeout fades it out, as handled in
     * setScreenStatus.
     */
    private Subscription getScreenInteractionSubscription(BasicSeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .subscribe(setScreenStatus(view));
    }

    /**
     * first() limits this to the first video-info value, so the seekbar maximum is set once per
     * bind from the video duration. A null info gives a maximum of 0.
     */
    private Subscription getVideoInfoSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getVideoInfoObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .map(mapVideoInfoToTime())
                .first()
                .doOnNext(view.setSeekbarMax()).subscribe();
    }

    private Subscription getVideoPlaybackStateSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .onScheduler(actionController.provideMainThreadScheduler())
                .subscribe(updatePlaybackState(view));
    }

    /**
     * Copies each value from the controller's position stream, requested with 25L, into the
     * seekbar's progress. These programmatic updates are not user changes, so the view's listener
     * does not send them back as seeks.
     */
    private Subscription getVideoPositionSubscription(BasicSeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getVideoPositionObs(25L)
                .onScheduler(actionController.provideMainThreadScheduler())
                .subscribe(view.updateSeekBar());
    }

    private Mapper<VideoInfo, Long> mapVideoInfoToTime() {
        return new Mapper<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo info) {
                return info != null ? info.getVideoDuration() : 0L;
            }
        };
    }

    /**
     * For each clamped position, the seek is issued before the usage log.
     */
    private Consumer<Long> seekToPosition(final VideoPlayerActionController actionController) {
        return new Consumer<Long>() {
            @Override
            public void call(Long position) {
                actionController.seekTo().call(position);
                actionController.logUsage().call(VIFunction.Seek);
            }
        };
    }

    /**
     * ScreenNotifyState values other than Interaction and Timeout match no case and leave the view
     * unchanged.
     */
    private Consumer<HudlVideoActionController.ScreenNotifyState> setScreenStatus(final BasicSeekbarComponentContract.View view) {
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

    /**
     * Pausing or ending playback forces the bar visible. Other states leave visibility to the
     * screen-interaction stream.
     */
    private Consumer<PlaybackCallback.PlaybackState> updatePlaybackState(final BasicSeekbarComponentContract.View view) {
        return new Consumer<PlaybackCallback.PlaybackState>() {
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

    /*
     * Component method
     */
    @Override
    public void onBind(VideoPlayerActionController actionController) {
        // All subscriptions are registered before initView runs. The view's drag streams only
        // start emitting once initView has installed its listener.
        mSubscriptions.add(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.add(getOnSeekBarChangedSubscription(mView, actionController));
        mSubscriptions.add(getNotifyInteractionSubscription(mView, actionController));
        mSubscriptions.add(getVideoInfoSubscription(mView, actionController));
        mSubscriptions.add(getVideoPositionSubscription(mView, actionController));
        mSubscriptions.add(getVideoPlaybackStateSubscription(mView, actionController));
        // Applies the seekbar styling and installs the change listener. Until this runs, user
        // drags produce no seek or interaction events.
        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        // Releases everything collected in onBind through the shared container.
        mSubscriptions.clear();
    }
}
