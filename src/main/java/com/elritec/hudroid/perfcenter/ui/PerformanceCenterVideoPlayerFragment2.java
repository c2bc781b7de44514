/*
 * Runs video on BasicVideoPlayerFragment and times both the fragment's lifetime and the time the
 * video is actually playing. Every playback state change passes through onPlayerStatusUpdate. It
 * starts the playing watch on PLAYING and stops it on every other state, so pauses, buffering and
 * preparing are left out. On ENDED it reports the content as fully played, and on destroy both
 * watches are stopped and their totals logged.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;

import com.google.common.base.Stopwatch;
import com.elritec.hudroid.core.utilities.StopWatchHelper;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.utilities.PerformanceCenterLog;
import com.elritec.hudroid.video.ui.BasicVideoPlayerFragment;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;

import java.util.concurrent.TimeUnit;

public class PerformanceCenterVideoPlayerFragment2 extends BasicVideoPlayerFragment {
    /**
     * Accumulates across play sessions because Guava's Stopwatch keeps adding to elapsed on each
     * restart. For example, 10 s of play, a pause, then 5 s more gives 15 s.
     */
    private Stopwatch mTimeReproducingWatch;
    private Stopwatch mTimeInPlayerWatch;
    private boolean mIsMarkedWatched;

    public static PerformanceCenterVideoPlayerFragment2 newInstance(String videoPathHD, String videoPathSD, String videoContentId, String videoThumb) {
        Bundle standardPlayerFragmentArgs = new Bundle();
        // Arguments use BasicVideoPlayerFragment key strings for the HD and SD paths, the content
        // id and the thumbnail.
        standardPlayerFragmentArgs.putString("com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoPathHD", videoPathHD);
        standardPlayerFragmentArgs.putString("com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoPathSD", videoPathSD);
        standardPlayerFragmentArgs.putString("com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoContentId", videoContentId);
        standardPlayerFragmentArgs.putString("com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoThumb", videoThumb);
        PerformanceCenterVideoPlayerFragment2 fragment = new PerformanceCenterVideoPlayerFragment2();
        fragment.setArguments(standardPlayerFragmentArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimeInPlayerWatch = Stopwatch.createStarted();
        // Created unstarted. It runs only while the state is PLAYING.
        mTimeReproducingWatch = Stopwatch.createUnstarted();
    }

    @Override
    public void onPlayerStatusUpdate(PlaybackCallback.PlaybackState playbackState) {
        // The base class handles the state before the timing below runs.
        super.onPlayerStatusUpdate(playbackState);

        switch (playbackState) {
            case IDLE:
                StopWatchHelper.stopSafe(mTimeReproducingWatch);
                break;
            case PLAYING:
                // Plain Stopwatch.start throws IllegalStateException on a running watch, and stop
                // throws on a stopped one. Repeated states are therefore routed through
                // StopWatchHelper.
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
                // Sent each time ENDED is seen, with null callbacks, so failures go unnoticed
                // here.
                HudlHttpClient.postPerformanceCenterVideoPlayComplete(mContentId)
                        .enqueue(null, null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StopWatchHelper.stopSafe(mTimeInPlayerWatch);
        // Both watches are stopped before reading, which fixes the totals. -1 fills the
        // video-length slot, which this player does not track.
        StopWatchHelper.stopSafe(mTimeReproducingWatch);
        PerformanceCenterLog.logVideoWatchDuration(mContentId, -1L, mTimeReproducingWatch.elapsed(TimeUnit.MILLISECONDS), mTimeInPlayerWatch.elapsed(TimeUnit.MILLISECONDS));
    }
}
