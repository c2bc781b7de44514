package com.elritec.playback.ui.deprecated.external;

import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.model.VideoInfo;

import java.util.EnumSet;

import o.m_2;
import o.p.a_2;
import o.p.b_2;
import o.p.f_2;

/**
 * Provides bindings for extracting and transforming state for the video player.
 */
public class VideoPlayerStateUtil {

    // Speed playback rates for the player
    public static final float NORMAL_PLAYBACK_RATE = 1.0f;

    /**
     * Millisecond intervals; the short one is a quarter of the normal one.
     */
    public static final long NORMAL_TIMING_INTERVAL_MILLIS = 100;
    public static final long SHORT_TIMING_INTERVAL_MILLIS = 25;


    private VideoPlayerStateUtil() {}

    /**
     * Unlike videoLoaded(), this expects a non-null VideoInfo; a null one throws
     * NullPointerException.
     */
    public static f_2<VideoInfo, Long> mapToDuration() {
        return new f_2<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                return videoInfo.getVideoDuration();
            }
        };
    }

    public static f_2<VideoInfo, Boolean> videoLoaded() {
        return new f_2<VideoInfo, Boolean>() {
            @Override
            public Boolean call(VideoInfo videoInfo) {
                // A duration of 0 or less counts as not loaded, as does a null VideoInfo.
                return (videoInfo != null && videoInfo.getVideoDuration() > 0);
            }
        };
    }

    public static m_2 isVideoPlayingSubscription(final VideoPlayerActionController playerActions,
                                                 final b_2<Boolean> onNext) {
        // Uses isVideoPlaying(), so onNext receives true only for PLAYING.
        return playerActions.getPlaybackStateObs()
                .Z(isVideoPlaying())
                .G0(onNext);
    }

    public static f_2<PlaybackCallback.PlaybackState, Boolean> isVideoPlaying() {
        return new f_2<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState state) {
                // Reference comparison works because PlaybackState is an enum; null gives false.
                return (PlaybackCallback.PlaybackState.PLAYING == state);
            }
        };
    }

    public static f_2<PlaybackCallback.PlaybackState, Boolean> isVideoEnded() {
        return new f_2<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState state) {
                // Called on the constant, so a null state gives false instead of throwing.
                return (PlaybackCallback.PlaybackState.ENDED.equals(state));
            }
        };
    }

    public static o.f_2<VideoInfo> videoLoadedObs(final VideoPlayerActionController playerActions) {
        return playerActions.getVideoInfoObs()
                .J(videoLoaded())
                .K();
    }

    public static <T> f_2<T, o.f_2<VideoInfo>> videoLoaded(final VideoPlayerActionController playerActions) {
        return new f_2<T, o.f_2<VideoInfo>>() {
            @Override
            public o.f_2<VideoInfo> call(T x) {
                return videoLoadedObs(playerActions);
            }
        };
    }

    /**
     * This will restore the playback back to normal when requested. This is particularly
     * useful when you want it restored after manipulating the player if it has that ability.
     * <p>
     * The playback rate is only changed when the {@link HudlPlayer.Option#SLOW_MOTION} option is set.
     * </p>
     *
     * @param playerActions the controller for the player in question.
     * @return an {@link a_2} that restores playback if able.
     */
    public static a_2 restoreNormalPlaybackRate(final VideoPlayerActionController playerActions, final HudlPlayer.FeatureSet featureSet, final EnumSet<HudlPlayer.Option> options) {
        return new a_2() {
            public void call() {
                // options is read when the action runs, not when it is created, so changes to the
                // same EnumSet take effect. Without SLOW_MOTION the rate is left as is.
                if (options.contains(HudlPlayer.Option.SLOW_MOTION)) {
                    playerActions.setPlaybackRate().call(NORMAL_PLAYBACK_RATE);
                }
            }
        };
    }

    public static b_2<Float> setPlaybackRate(final VideoPlayerActionController playerActions, final HudlPlayer.FeatureSet featureSet, final EnumSet<HudlPlayer.Option> options) {
        return new b_2<Float>() {
            @Override
            public void call(Float newRate) {
                // Without SLOW_MOTION the requested rate is dropped without any signal to the
                // caller.
                if (options.contains(HudlPlayer.Option.SLOW_MOTION)) {
                    playerActions.setPlaybackRate().call(newRate);
                }
            }
        };
    }
}
