/*
 * Plays Performance Center video through the VideoManagerFragment base class, configured by
 * arguments stored under VideoManagerFragment key strings. It times how long the fragment lives,
 * from onCreate to onDestroy, and logs that time with the content id when destroyed. Each
 * VideoCompletionEvent reports the content to the server as fully played, without waiting for the
 * result.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;

import com.google.common.base.Stopwatch;
import com.elritec.hudroid.core.utilities.StopWatchHelper;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.utilities.PerformanceCenterLog;
import com.elritec.hudroid.video.events.VideoCompletionEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;
import com.elritec.hudroid.video.ui.VideoManagerFragment;

import java.util.concurrent.TimeUnit;

public class PerformanceCenterVideoPlayerFragment extends VideoManagerFragment {
    private boolean mAlreadyIncremented = false;
    /**
     * Started in onCreate and stopped in onDestroy, so it times the fragment's whole lifetime,
     * pauses included.
     */
    private Stopwatch mTimeInPlayerWatch;
    private String mContentId;
    private String mVideoTitle;

    public static PerformanceCenterVideoPlayerFragment newInstance(BasicVideoPlayerRequest basicVideoPlayerRequest, String contentId, String videoTitle) {
        Bundle args = new Bundle();
        // No playlist is set and the clip count is -1. The request object is stored with
        // putSerializable, so it must be serializable.
        args.putString("com.elritec.hudroid.video.ui.VideoManagerFragment.playlistId", null);
        args.putInt("com.elritec.hudroid.video.ui.VideoManagerFragment.clipCount", -1);
        args.putInt("com.elritec.hudroid.video.ui.VideoManagerFragment.playMode", 5);
        args.putBoolean("com.elritec.hudroid.video.ui.VideoManagerFragment.shouldBlackenBackground", true);
        args.putSerializable("com.elritec.hudroid.video.ui.VideoManagerFragment.basicVideoPlayerRequest", basicVideoPlayerRequest);
        // Content id and title are stored under PerformanceCenterContentFragment-prefixed keys and
        // read back in onCreate with the same strings.
        args.putString("com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.contentId", contentId);
        args.putString("com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.videoTitle", videoTitle);

        PerformanceCenterVideoPlayerFragment fragment = new PerformanceCenterVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentId = getArguments().getString("com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.contentId");
        mVideoTitle = getArguments().getString("com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.videoTitle");
        // Created already started, so timing begins as soon as the fragment is created.
        mTimeInPlayerWatch = Stopwatch.createStarted();
    }

    /**
     * Handles VideoCompletionEvents.
     */
    public void onEventMainThread(VideoCompletionEvent event) {
        // Null callbacks mean a failed request is neither retried nor reported here. Every
        // completion event sends another request.
        HudlHttpClient.postPerformanceCenterVideoPlayComplete(mContentId).enqueue(null, null);
    }

    /**
     * Handles VideoStartEvents.
     */
    public void onEventMainThread(VideoStartEvent event) {
        if (!mAlreadyIncremented) {
            mAlreadyIncremented = true;
        }
    }

    @Override
    public String getToolbarTitle() {
        return mVideoTitle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watch is stopped before elapsed is read. The two -1 values fill the video-length and
        // time-playing slots, which this player does not measure.
        StopWatchHelper.stopSafe(mTimeInPlayerWatch);
        PerformanceCenterLog.logVideoWatchDuration(mContentId, -1L, -1L, mTimeInPlayerWatch.elapsed(TimeUnit.MILLISECONDS));
    }
}
