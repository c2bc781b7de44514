/*
 * Hosts a BasicPlayer from the playback library as a child fragment and records how the user
 * watched a piece of content. The content and its id come from arguments. View creation installs
 * the player, creates a PerformanceCenterVideoPlayerLogger and switches the activity to
 * fullscreen, and onStart then attaches that logger to the player as a component. On destroy it
 * restores the sidebar and toolbar, then logs the content id with the video length, the time spent
 * playing and the time on screen.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Stopwatch;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.events.HideSidebarEvent;
import de.greenrobot.event.EventBus;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.StopWatchHelper;
import com.elritec.hudroid.perfcenter.utilities.PerformanceCenterLog;
import com.elritec.legacy_playback.ui.deprecated.external.BasicPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.util.concurrent.TimeUnit;

public class PerformanceCenterVideoPlayerFragment3 extends Fragment {
    /**
     * The argument keys are private, so the arguments have to be built through newInstance.
     */
    private static final String KEY_CONTENT_ID = "ci";
    private static final String KEY_PLAYER_CONTENT = "extra_player_content";

    private String mContentId;
    private VideoPlayerContent videoPlayerContent;
    private Stopwatch mTimeInPlayerWatch;

    private PerformanceCenterVideoPlayerLogger performanceCenterVideoPlayerLogger;

    public static PerformanceCenterVideoPlayerFragment3 newInstance(VideoPlayerContent latestItem, String contentId) {
        Bundle standardPlayerFragmentArgs = new Bundle();
        standardPlayerFragmentArgs.putParcelable(KEY_PLAYER_CONTENT, latestItem);
        standardPlayerFragmentArgs.putString(KEY_CONTENT_ID, contentId);
        PerformanceCenterVideoPlayerFragment3 fragment = new PerformanceCenterVideoPlayerFragment3();
        fragment.setArguments(standardPlayerFragmentArgs);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing id fall back to the string "-1". Missing content leaves
        // the field null when it is passed to BasicPlayer.newInstance.
        mContentId = getArguments() == null ? "-1" : getArguments().getString(KEY_CONTENT_ID, "-1");
        videoPlayerContent = getArguments() == null ? null : (VideoPlayerContent) getArguments().getParcelable(KEY_PLAYER_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_performancecenter_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BasicPlayer basicPlayer = BasicPlayer.newInstance(videoPlayerContent);
        // executePendingTransactions applies the replace at once, so findFragmentById in onStart
        // already sees the player.
        getChildFragmentManager().beginTransaction().replace(R.id.video_player, basicPlayer).commit();
        getChildFragmentManager().executePendingTransactions();

        // A new logger is created with each view. onDestroy reads from it, so it must exist by
        // then.
        performanceCenterVideoPlayerLogger = new PerformanceCenterVideoPlayerLogger(mContentId);

        hideSideBarAndToolbar();
        // Started here rather than in onCreate, so only time after the player is set up counts.
        mTimeInPlayerWatch = Stopwatch.createStarted();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The instanceof check also yields false when the container holds no fragment, so
        // addComponent runs only on a real BasicPlayer.
        if (getChildFragmentManager().findFragmentById(R.id.video_player) instanceof BasicPlayer) {
            ((BasicPlayer) getChildFragmentManager().findFragmentById(R.id.video_player)).addComponent(performanceCenterVideoPlayerLogger);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sidebar, toolbar and fullscreen state are restored first. The video length falls
        // back to -1 when the logger has no positive duration.
        showSideBarAndToolbar();
        StopWatchHelper.stopSafe(mTimeInPlayerWatch);
        PerformanceCenterLog.logVideoWatchDuration(mContentId, performanceCenterVideoPlayerLogger.getVideoDuration().or(-1L), performanceCenterVideoPlayerLogger.getTimeReproducingMillis(), mTimeInPlayerWatch.elapsed(TimeUnit.MILLISECONDS));
    }

    private void hideSideBarAndToolbar() {
        // Only a HomeActivity gets the sidebar event. The fullscreen change applies to any host
        // activity.
        if (getActivity() instanceof HomeActivity) {
            EventBus.getDefault().post(new HideSidebarEvent(true));
        }

        DisplayUtility.updateParentActivityFullscreen(getActivity(), true);

    }

    private void showSideBarAndToolbar() {
        if (getActivity() instanceof HomeActivity) {
            // Posts false, undoing the HideSidebarEvent(true) posted when the view was created.
            EventBus.getDefault().post(new HideSidebarEvent(false));
        }

        DisplayUtility.updateParentActivityFullscreen(getActivity(), false);
    }
}
