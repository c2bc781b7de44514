/*
 * Connects a SeekbarComponentContract.View to a VideoPlayerActionController. onBind builds twelve
 * subscriptions. Five carry controller state (playback state, clip index, video info, position,
 * screen interaction) into view updates. Seven carry view events (seeks, interactions, clip and
 * play/pause clicks, landscape and orientation updates) into controller calls. Every resulting m_2
 * is handed to mSubscriptions, which onUnbind unsubscribes and replaces.
 */
package com.elritec.playback.ui.deprecated.components.common.seekbar;

import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.Constants;
import com.elritec.playback.ui.Util;
import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.playback.ui.deprecated.internal.util.RxActions;
import com.elritec.playback.ui.deprecated.internal.util.RxFilters;

import e.t.a.a_2;

import java.util.List;

import o.m_2;
import o.p.f_2;
import o.w.b_2;

public class SeekbarComponentPresenter implements Component {
    private SeekbarComponentContract.View mView;
    /**
     * Collects the m_2 from each onBind pipeline, so onUnbind can end them together.
     */
    private b_2 mSubscriptions = new b_2();

    public SeekbarComponentPresenter(SeekbarComponentContract.View view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController actionController) {
        mSubscriptions.a(getVideoPositionSubscription(mView, actionController));
        mSubscriptions.a(getVideoPlaybackStateSubscription(mView, actionController));
        mSubscriptions.a(getVideoClipSubscription(mView, actionController));
        mSubscriptions.a(getVideoInfoSubscription(mView, actionController));
        mSubscriptions.a(getScreenInteractionSubscription(mView, actionController));
        mSubscriptions.a(getOnSeekBarChangedSubscription(mView, actionController));
        mSubscriptions.a(getNotifyInteractionSubscription(mView, actionController));
        mSubscriptions.a(getPlayNextClipSubscription(mView, actionController));
        mSubscriptions.a(getPlayPrevClipSubscription(mView, actionController));
        mSubscriptions.a(getSetIsPlayingSubscription(mView, actionController));
        mSubscriptions.a(getOnConfigurationLandscapeSubscription(mView, actionController));
        mSubscriptions.a(getOrientationLockSubscription(mView, actionController));
        // Runs only after all twelve pipelines are registered; null is passed because the method's
        // type parameter is left unbound here.
        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.unsubscribe();
        // A new holder is created so a later onBind adds to a fresh instance rather than the one
        // just unsubscribed.
        mSubscriptions = new b_2();
    }

    /**
     * Playback states pass through the scheduler from provideMainThreadScheduler before
     * updatePlaybackState swaps the play and pause buttons.
     */
    private m_2 getVideoPlaybackStateSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getPlaybackStateObs()
                .e0(actionController.provideMainThreadScheduler())
                .G0(updatePlaybackState(view));
    }

    /**
     * Each clip index is given first to updateVideoClipPosition and then to the view's
     * maybeShowOverlay, in that order.
     */
    private m_2 getVideoClipSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getCurrentClipPositionObs()
                .e0(actionController.provideMainThreadScheduler())
                .E(updateVideoClipPosition(view, actionController))
                .E(view.maybeShowOverlay())
                .D0();
    }

    /**
     * A null VideoInfo becomes 0, so the seekbar max and duration text both show zero. Otherwise a
     * duration of 90000 ms reaches setSeekbarMax as 90000, and setTimeTextDuration receives
     * Util.convertMillisToTime(90000).
     */
    private m_2 getVideoInfoSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getVideoInfoObs()
                .e0(actionController.provideMainThreadScheduler())
                .Z(mapVideoInfoToTime())
                .A()
                .E(view.setSeekbarMax())
                .Z(convertMillisToTime())
                .E(view.setTimeTextDuration())
                .D0();
    }

    private m_2 getVideoPositionSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        // Positions are requested at the rate in
        // Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC, and each one updates both the
        // time text and the seekbar.
        return actionController.getVideoPositionObs(Constants.INSTANCE.getRECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC())
                .A()
                .e0(actionController.provideMainThreadScheduler())
                .G0(updateVideoPosition(view));
    }

    private m_2 getScreenInteractionSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return actionController.getScreenInteractionObs()
                .e0(actionController.provideMainThreadScheduler())
                .G0(setScreenStatus(view));
    }

    /**
     * A seek change of -500 is clamped to 0 before seekToPosition receives it, so the controller
     * never gets a negative target.
     */
    private m_2 getOnSeekBarChangedSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getSeekBarChangeUpdates()
                .e0(actionController.provideMainThreadScheduler())
                .Z(ensureNonNegativePosition())
                .G0(seekToPosition(actionController));
    }

    private m_2 getNotifyInteractionSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getInteractionUpdates()
                .e0(actionController.provideMainThreadScheduler())
                .G0(actionController.notifyScreenInteraction());
    }

    private m_2 getPlayNextClipSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getNextClipClickUpdates()
                .G0(actionController.playNextClip());
    }

    private m_2 getPlayPrevClipSubscription(SeekbarComponentContract.View view, VideoPlayerActionController actionController) {
        return view.getPreviousClipClickUpdates()
                .G0(actionController.playPrevClip());
    }

    private m_2 getSetIsPlayingSubscription(final SeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        // The Boolean carried by the click stream is itself the condition, chosen between
        // playVideo and pauseVideo through RxFilters.identity.
        return view.getPlayPauseClickUpdates()
                .G0(RxActions.conditionalAction(RxFilters.identity(),
                        actionController.playVideo(),
                        actionController.pauseVideo()));
    }

    private m_2 getOnConfigurationLandscapeSubscription(final SeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnConfigurationLandscapeUpdates()
                .e0(actionController.provideMainThreadScheduler())
                .G0(RxActions.conditionalAction(new f_2<Void, Boolean>() {
                    @Override
                    public Boolean call(Void unused) {
                        // The clip list is read at each landscape update, not at bind time. With
                        // one clip the result is false and the next/previous buttons are hidden.
                        // With two or more they are shown.
                        return actionController.getClips().size() > 1;
                    }
                }, view.showNextPrevButton(), view.hideNextPrevButton()));
    }

    private m_2 getOrientationLockSubscription(SeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return view.getOnOrientationUpdates()
                .G0(actionController.requestActivityEvent());
    }

    /* FUNCTIONS */
    private f_2<VideoInfo, Long> mapVideoInfoToTime() {
        return new f_2<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                // Gives 0L for a missing VideoInfo, so later steps always get a non-null duration.
                return videoInfo != null ? videoInfo.getVideoDuration() : 0L;
            }
        };
    }

    private f_2<Long, String> convertMillisToTime() {
        return new f_2<Long, String>() {
            @Override
            public String call(Long millis) {
                return Util.INSTANCE.convertMillisToTime(millis);
            }
        };
    }

    private f_2<Long, Long> ensureNonNegativePosition() {
        return new f_2<Long, Long>() {
            @Override
            public Long call(Long position) {
                // Returns the position unchanged when it is zero or above, and 0 otherwise. A null
                // position would throw NullPointerException on unboxing.
                return position >= 0 ? position : 0;
            }
        };
    }

    /* ACTIONS */
    private o.p.b_2<Long> seekToPosition(final VideoPlayerActionController actionController) {
        return new o.p.b_2<Long>() {
            @Override
            public void call(Long to) {
                // The seek is issued before the usage log, so VIFunction.Seek is recorded only if
                // seekTo().call returns without throwing.
                actionController.seekTo().call(to);
                actionController.logUsage().call(VIFunction.Seek);
            }
        };
    }

    private o.p.b_2<HudlVideoActionController.ScreenNotifyState> setScreenStatus(final SeekbarComponentContract.View view) {
        return new o.p.b_2<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                // Only Interaction shows the view and only Timeout hides it. Any other value
                // leaves it unchanged, and a null state throws NullPointerException in the switch.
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

    private o.p.b_2<PlaybackCallback.PlaybackState> updatePlaybackState(final SeekbarComponentContract.View view) {
        return new o.p.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState state) {
                // PAUSED and ENDED both show the play button and also force the view visible, so
                // the controls reappear when playback stops. States other than the three listed do
                // nothing.
                switch (state) {
                    case PLAYING:
                        view.showPauseButton().call(null);
                        break;
                    case PAUSED:
                    case ENDED:
                        view.showPlayButton().call(null);
                        view.showView().call(null);
                        break;
                }
            }
        };
    }

    private o.p.b_2<Long> updateVideoPosition(final SeekbarComponentContract.View view) {
        // The same position Long feeds both setTimeTextPosition and the view's updateSeekBar.
        return a_2.b(setTimeTextPosition(view), view.updateSeekBar());
    }

    private o.p.b_2<Long> setTimeTextPosition(final SeekbarComponentContract.View view) {
        // convertMillisToTime is paired with the view's setTimeTextPosition through
        // RxActions.mapBefore, so the position is formatted as text the same way the duration is.
        return RxActions.mapBefore(convertMillisToTime(), view.setTimeTextPosition());
    }

    private o.p.b_2<Integer> updateVideoClipPosition(final SeekbarComponentContract.View view, final VideoPlayerActionController actionController) {
        return new o.p.b_2<Integer>() {
            @Override
            public void call(Integer clipNumber) {
                List<PlaylistClip> clips = actionController.getClips();
                // Index 0 is tested before the last-index case, so a single-clip list disables
                // both buttons. With three clips: 0 disables previous and enables next, 2 disables
                // next and enables previous, and 1 enables both.
                if (clipNumber == 0) {
                    RxActions.callAct(view.disablePrevButton());
                    if (clips.size() == 1) {
                        RxActions.callAct(view.disableNextButton());
                    } else {
                        RxActions.callAct(view.enableNextButton());
                    }
                } else if (clipNumber == clips.size() - 1) {
                    RxActions.callAct(view.disableNextButton());
                    RxActions.callAct(view.enablePrevButton());
                } else {
                    RxActions.callAct(view.enableNextButton());
                    RxActions.callAct(view.enablePrevButton());
                }
            }
        };
    }
}
