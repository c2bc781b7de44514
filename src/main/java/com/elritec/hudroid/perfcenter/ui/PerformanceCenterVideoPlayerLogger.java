/*
 * Listens to a video player's state and info streams as a Component, tracking how long the video
 * actually plays and the last video length reported. onBind subscribes both handlers into one
 * CompositeSubscription, and onUnbind cancels whatever the latest onBind created. The playing
 * watch runs only in PLAYING, and ENDED also reports the content as fully played. The getters can
 * be read at any time and return the totals so far.
 */
package com.elritec.hudroid.perfcenter.ui;

import com.google.common.base.Optional;
import com.google.common.base.Stopwatch;
import com.elritec.hudroid.core.utilities.StopWatchHelper;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PerformanceCenterVideoPlayerLogger implements Component {
    private final String mContentId;
    /**
     * Final and created unstarted. It is never reset, so it keeps accumulating across play and
     * pause cycles.
     */
    private final Stopwatch mTimeReproducingWatch;
    private CompositeSubscription mCompositeSubscription;
    private boolean mIsMarkedWatched;
    /**
     * Zero until a VideoInfo arrives. getVideoDuration treats any value that is not positive as
     * unknown.
     */
    private long mVideoDuration;

    public PerformanceCenterVideoPlayerLogger(String contentId) {
        mContentId = contentId;
        mTimeReproducingWatch = Stopwatch.createUnstarted();
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        // A new CompositeSubscription is made on each bind because RxJava 1 unsubscribes anything
        // added to one that was already unsubscribed.
        mCompositeSubscription = new CompositeSubscription();

        mCompositeSubscription.add(videoPlayerActionController.getPlaybackStateObs().subscribe(handlePlaybackChanges()));
        mCompositeSubscription.add(videoPlayerActionController.getVideoInfoObs().subscribe(handleVideoInfoUpdate()));
    }

    private Action1<VideoInfo> handleVideoInfoUpdate() {
        return new Action1<VideoInfo>() {
            @Override
            public void call(VideoInfo videoInfo) {
                // Each update overwrites the previous value, so the last reported length wins.
                mVideoDuration = videoInfo.getVideoDuration();
            }
        };
    }

    private Action1<PlaybackCallback.PlaybackState> handlePlaybackChanges() {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                switch (playbackState) {
                    case PLAYING:
                        // Only PLAYING starts the watch. Every other state stops it, which leaves
                        // buffering and preparing time out.
                        StopWatchHelper.startSafe(mTimeReproducingWatch);
                        if (!mIsMarkedWatched) {
                            mIsMarkedWatched = true;
                        }
                        break;
                    case PAUSED:
                        StopWatchHelper.stopSafe(mTimeReproducingWatch);
                        break;
                    case PREPARING:
                        StopWatchHelper.stopSafe(mTimeReproducingWatch);
                        break;
                    case BUFFERING:
                        StopWatchHelper.stopSafe(mTimeReproducingWatch);
                        break;
                    case ENDED:
                        StopWatchHelper.stopSafe(mTimeReproducingWatch);
                        // Sent on every ENDED, with null callbacks, so its result is not observed.
                        HudlHttpClient.postPerformanceCenterVideoPlayComplete(mContentId)
                                .enqueue(null, null);
                        break;
                    case IDLE:
                        StopWatchHelper.stopSafe(mTimeReproducingWatch);
                        break;
                }
            }
        };
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        // Needs onBind to have run first, since mCompositeSubscription is null until then.
        mCompositeSubscription.unsubscribe();
    }

    public long getTimeReproducingMillis() {
        // Read while the watch runs, the value includes the current playing session.
        return mTimeReproducingWatch.elapsed(TimeUnit.MILLISECONDS);
    }

    public Optional<Long> getVideoDuration() {
        // A positive duration is boxed and returned. For example, 0 or -5 gives absent, which the
        // hosting fragment turns into -1.
        return mVideoDuration > 0 ? Optional.fromNullable(mVideoDuration) : Optional.<Long>absent();
    }
}
