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

import gk.a_2;

import java.util.List;

import lx.b_2;

import uw.m_2;

import zw.f_2;

public class SeekbarComponentPresenter implements Component {
    private SeekbarComponentContract.View mView;
    private b_2 mSubscriptions = new b_2();

    public SeekbarComponentPresenter(SeekbarComponentContract.View view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController actionController) {
        // Every subscription goes into mSubscriptions so that onUnbind can release them all with
        // one call.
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
        // initView is called only after all subscriptions are registered.
        mView.initView().call(null);
    }

    @Override
    public void onUnbind(VideoPlayerActionController actionController) {
        mSubscriptions.unsubscribe();
    }

    private m_2 getVideoPlaybackStateSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getPlaybackStateObs().d0(controller.provideMainThreadScheduler())
                .F0(updatePlaybackState(view));
    }

    private zw.b_2 updatePlaybackState(final SeekbarComponentContract.View view) {
        return new zw.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // PAUSED and ENDED both switch to the play button and also force the controls
                // visible. Any other state leaves the buttons and visibility unchanged.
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

    private m_2 getOnSeekBarChangedSubscription(final SeekbarComponentContract.View view, final VideoPlayerActionController controller) {
        // Seek positions are clamped before seeking. Each seek event both seeks and logs a Seek
        // usage event.
        return view.getSeekBarChangeUpdates().d0(controller.provideMainThreadScheduler())
                .Y(ensureNonNegativePosition())
                .F0(seekToPosition(controller));
    }

    private f_2 ensureNonNegativePosition() {
        return new f_2<Long, Long>() {
            @Override
            public Long call(Long position) {
                // Only negative values are changed, for example -250 becomes 0. Values past the
                // video duration pass through unchanged.
                return position >= 0 ? position : 0L;
            }
        };
    }

    private zw.b_2 seekToPosition(VideoPlayerActionController controller) {
        return new zw.b_2<Long>() {
            @Override
            public void call(Long position) {
                controller.seekTo().call(position);
                controller.logUsage().call(VIFunction.Seek);
            }
        };
    }

    private m_2 getVideoInfoSubscription(final SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // One duration value drives both the seekbar maximum and the duration label, so the two
        // always agree. A null VideoInfo yields a duration of 0.
        return controller.getVideoInfoObs().d0(controller.provideMainThreadScheduler())
                .Y(mapVideoInfoToTime())
                .z()
                .D(view.setSeekbarMax())
                .Y(convertMillisToTime())
                .D(view.setTimeTextDuration())
                .C0();
    }

    private f_2 mapVideoInfoToTime() {
        return new f_2<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                return (videoInfo != null) ? videoInfo.getVideoDuration() : 0L;
            }
        };
    }

    private m_2 getVideoPositionSubscription(final SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // The refresh rate comes from Constants, so changing it there changes how often the
        // position label and seekbar are redrawn.
        return controller.getVideoPositionObs(Constants.INSTANCE.getRECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC()).z()
                .d0(controller.provideMainThreadScheduler())
                .F0(updateVideoPosition(view));
    }

    private zw.b_2 updateVideoPosition(SeekbarComponentContract.View view) {
        // Each position update sets the time label and then updates the seekbar.
        return a_2.b(
                setTimeTextPosition(view),
                view.updateSeekBar());
    }

    private m_2 getNotifyInteractionSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        return view.getInteractionUpdates().d0(controller.provideMainThreadScheduler())
                .F0(controller.notifyScreenInteraction());
    }

    private m_2 getPlayNextClipSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        // No main-thread scheduler is applied here or for previous-clip clicks. These run on
        // whichever thread the view emits on.
        return view.getNextClipClickUpdates()
                .F0(controller.playNextClip());
    }

    private m_2 getPlayPrevClipSubscription(SeekbarComponentContract.View view
            , VideoPlayerActionController controller) {
        return view.getPreviousClipClickUpdates()
                .F0(controller.playPrevClip());
    }

    private m_2 getVideoClipSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        // Button states are set before maybeShowOverlay runs for the same clip position.
        return controller.getCurrentClipPositionObs().d0(controller.provideMainThreadScheduler())
                .D(updateVideoClipPosition(view, controller))
                .D(view.maybeShowOverlay())
                .C0();
    }

    private zw.b_2 setTimeTextPosition(SeekbarComponentContract.View view) {
        return RxActions.mapBefore(convertMillisToTime(), view.setTimeTextPosition());
    }

    private f_2 convertMillisToTime() {
        return new f_2<Long, String>() {
            @Override
            public String call(Long duration) {
                return Util.INSTANCE.convertMillisToTime(duration);
            }
        };
    }

    private zw.b_2 updateVideoClipPosition(final SeekbarComponentContract.View view, final VideoPlayerActionController controller) {
        return new zw.b_2<Integer>() {
            @Override
            public void call(Integer position) {
                // Rules for the button states: index 0 disables previous, and also disables next
                // when it is the only clip. The last index disables next. Any index in between
                // enables both. Example with 3 clips: 0 gives prev off and next on, 1 gives both
                // on, 2 gives prev on and next off.
                List<PlaylistClip> clips = controller.getClips();

                // With an empty clip list, position 0 falls into this branch and still enables
                // next, because the size is 0, not 1.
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

    private m_2 getScreenInteractionSubscription(SeekbarComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getScreenInteractionObs().d0(controller.provideMainThreadScheduler())
                .F0(setScreenStatus(view));
    }

    private zw.b_2 setScreenStatus(final SeekbarComponentContract.View view) {
        return new zw.b_2<HudlVideoActionController.ScreenNotifyState>() {
            @Override
            public void call(HudlVideoActionController.ScreenNotifyState screenNotifyState) {
                // Only Interaction and Timeout change visibility. Any other state is ignored.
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

    private m_2 getSetIsPlayingSubscription(SeekbarComponentContract.View view
            , final VideoPlayerActionController controller) {
        return view.getPlayPauseClickUpdates()
                .F0(RxActions.conditionalAction(RxFilters.identity(),
                        controller.playVideo(),
                        controller.pauseVideo()
                ));
    }

    private m_2 getOnConfigurationLandscapeSubscription(SeekbarComponentContract.View view,
                                                                 final VideoPlayerActionController actionController) {
        return view.getOnConfigurationLandscapeUpdates()
            .d0(actionController.provideMainThreadScheduler())
            .F0(RxActions.conditionalAction(
                    new f_2<Void, Boolean>() {
                        @Override
                        public Boolean call(Void aVoid) {
                            // Checked again on each landscape event. The next and previous buttons
                            // are shown only when the playlist has more than one clip, so changes
                            // to the clip list take effect only at the next event.
                            return actionController.getClips().size() > 1;
                        }
                    },
                    view.showNextPrevButton(),
                    view.hideNextPrevButton()
            ));
    }

    private m_2 getOrientationLockSubscription(SeekbarComponentContract.View view,
                                                        VideoPlayerActionController controller) {
        // Orientation events are forwarded unchanged to the controller, without a main-thread
        // scheduler.
        return view.getOnOrientationUpdates()
            .F0(controller.requestActivityEvent());
    }
}
