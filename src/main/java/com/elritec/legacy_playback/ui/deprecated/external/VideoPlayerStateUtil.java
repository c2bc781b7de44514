package com.elritec.legacy_playback.ui.deprecated.external;

import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;

import java.util.EnumSet;

import rx.Subscription;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * State observable utility functions for accessing reacting to the state
 * of the underlying video player.
 */
public class VideoPlayerStateUtil {
    private VideoPlayerStateUtil() {

    }

    /**
     * The rate that restoreNormalPlaybackRate goes back to.
     */
    public static final float NORMAL_PLAYBACK_RATE = 1.0f;
    public static final long SHORT_TIMING_INTERVAL_MILLIS = 25;
    public static final long NORMAL_TIMING_INTERVAL_MILLIS = 100;

    /**
     * Maps a VideoInfo to the duration of its video in milliseconds.
     */
    public static Func1 mapToDuration() {
        return new Func1<VideoInfo, Long>() {
            @Override
            public Long call(VideoInfo videoInfo) {
                return videoInfo.getVideoDuration();
            }
        };
    }

    /**
     * Map VideoInfo into a simple boolean to say whether a video is loaded or not.
     *
     * @return function for mapping a VideoInfo source to boolean
     */
    public static Func1 videoLoaded() {
        return new Func1<VideoInfo, Boolean>() {
            @Override
            public Boolean call(VideoInfo videoInfo) {
                // A null VideoInfo or a duration of 0 or less counts as not loaded.
                return videoInfo != null && videoInfo.getVideoDuration() > 0;
            }
        };
    }

    /**
     * Returns an observable that can be subscribed to during the video loading process
     */
    public static rx.Observable videoLoadedObs(VideoPlayerActionController playerActionController) {
        return playerActionController.getVideoInfoObs().filter(videoLoaded()).first();
    }

    /**
     * Returns a function that maps any value to the video loaded observable.
     * @param <T> This is a dummy parameter for the type of the mapped value
     */
    public static <T> Func1 videoLoaded(final VideoPlayerActionController playerActionController) {
        // The input value is ignored. Every call returns the observable built by videoLoadedObs
        // for the given controller.
        return new Func1<T, rx.Observable>() {
            @Override
            public rx.Observable call(T t) {
                return videoLoadedObs(playerActionController);
            }
        };
    }

    /**
     * Converts a playback state changed observable into one that represents whether or not the video is playing or not.
     */
    public static Func1 isVideoPlaying() {
        return new Func1<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                // Only PLAYING maps to true. Every other state, and null, maps to false.
                return PlaybackCallback.PlaybackState.PLAYING == playbackState;
            }
        };
    }

    public static Func1 isVideoEnded() {
        return new Func1<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                // equals is called on the constant, so a null state gives false.
                return PlaybackCallback.PlaybackState.ENDED.equals(playbackState);
            }
        };
    }

    public static Action0 restoreNormalPlaybackRate(final VideoPlayerActionController playerActionController,
                                                final HudlPlayer.FeatureSet featureSet,
                                                final EnumSet<HudlPlayer.Option> options) {
        return new Action0() {
            @Override
            public void call() {
                // Without the SLOW_MOTION option the rate is never touched. With it, the rate goes
                // back to 1.0.
                if (options.contains(HudlPlayer.Option.SLOW_MOTION)) {
                    playerActionController.setPlaybackRate().call(NORMAL_PLAYBACK_RATE);
                }
            }
        };
    }

    public static Action1 setPlaybackRate(final VideoPlayerActionController playerActionController,
                                      final HudlPlayer.FeatureSet featureSet,
                                      final EnumSet<HudlPlayer.Option> options) {
        return new Action1<Float>() {
            @Override
            public void call(Float playbackRate) {
                // The rate is passed through unchanged, and ignored entirely when SLOW_MOTION is
                // not in options.
                if (options.contains(HudlPlayer.Option.SLOW_MOTION)) {
                    playerActionController.setPlaybackRate().call(playbackRate);
                }
            }
        };
    }

    public static Subscription isVideoPlayingSubscription(VideoPlayerActionController playerActionController,
                                                 Action1 playingCallback) {
        return playerActionController.getPlaybackStateObs()
                .map(isVideoPlaying())
                .subscribe(playingCallback);
    }

}
