/*
 * Base for video player fragments that reacts to playback events and manages screen and
 * orientation. Between onStart and onStop it is registered on the event bus. Prepare and start
 * events keep the screen on, pause and stop events release it, and retry and error events are
 * logged. onResume and onPause post WatchingVideoEvent true and false. The landscape lock is
 * requested on activity creation and when the fragment is shown again, but only if the callback
 * resolved in onCreate asks for it. The lock is released when the fragment is hidden or its view
 * is destroyed.
 */
package com.elritec.hudroid.video.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.VideoErrorEvent;
import com.elritec.hudroid.video.events.VideoPauseEvent;
import com.elritec.hudroid.video.events.VideoPrepareStartedEvent;
import com.elritec.hudroid.video.events.VideoRetryEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.hudroid.video.events.VideoStopEvent;
import com.elritec.hudroid.video.events.WatchingVideoEvent;
import com.elritec.hudroid.video.interfaces.VideoPlayerFragmentCallback;
import com.elritec.hudroid.video.interfaces.VideoPlayerFragmentCallbackImpl;
import com.elritec.logging.Hudlog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoPlayerFragment extends BaseMonolithFragment {

    private VideoPlayerFragmentCallback mVideoPlayerFragmentCallback;

    /**
     * The event bus calls these by method name on the main thread.
     */
    public void onEventMainThread(VideoPrepareStartedEvent event) {
        setScreenOn(true);
    }

    public void onEventMainThread(VideoStartEvent event) {
        setScreenOn(true);
    }

    public void onEventMainThread(VideoPauseEvent event) {
        setScreenOn(false);
    }

    public void onEventMainThread(VideoStopEvent event) {
        setScreenOn(false);
    }

    public void onEventMainThread(VideoRetryEvent event) {
        logVideoRetryEvent(event);
    }

    public void onEventMainThread(VideoErrorEvent event) {
        // A throwable is reported unless it is an IO or illegal state error. Without one, the error
        // type and extra code are logged.
        logVideoErrorEvent(event);
    }

    private void logVideoErrorEvent(VideoErrorEvent event) {
        if (event.throwable != null) {
            // Any other throwable is reported as an exception rather than logged with details.
            if (event.throwable instanceof IOException || event.throwable instanceof IllegalStateException) {
                // IO and illegal state errors are not reported
            } else {
                Hudlog.reportException(event.throwable);
            }
        } else {
            Map<String, Object> errorDetails = new HashMap<>();
            errorDetails.put("ErrorType", event.errorType);
            errorDetails.put("ExtraCode", event.extraCode);
            // Lets the event add its own fields after the type and code.
            event.attachExtraData(errorDetails);
            Hudlog.logError("VideoPlayer Failed", "VideoPlayerView:onError", errorDetails);
        }
    }

    private void logVideoRetryEvent(VideoRetryEvent event) {
        Map<String, Object> errorDetails = new HashMap<>();
        errorDetails.put("ErrorType", event.errorType);
        errorDetails.put("ExtraCode", event.extraCode);
        // A retry is logged as an error with no throwable.
        Hudlog.logError("VideoPlayer Retrying", "VideoPlayerView:onRetry", errorDetails);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe to read here because onCreate, which sets the callback, runs before
        // onActivityCreated.
        if (mVideoPlayerFragmentCallback.shouldRotateToLandscapeWhenAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment decides when it implements the interface; otherwise a default
        // implementation is used.
        if (getParentFragment() instanceof VideoPlayerFragmentCallback) {
            mVideoPlayerFragmentCallback = (VideoPlayerFragmentCallback) getParentFragment();
        } else {
            mVideoPlayerFragmentCallback = new VideoPlayerFragmentCallbackImpl();
        }
    }

    @Override
    public void onDestroyView() {
        // Remove the lock on orientation placed in our onActivityCreated
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Unlock orientation
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // Showing the fragment again forces landscape when
            // shouldRotateToLandscapeWhenAdded returns true.
            if (mVideoPlayerFragmentCallback.shouldRotateToLandscapeWhenAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    @Override
    public void onPause() {
        // Posted before super.onPause so listeners learn playback viewing has ended first.
        mEventBus.post(new WatchingVideoEvent(false));
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventBus.post(new WatchingVideoEvent(true));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with mEventBus.unregister(this) in onStop.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mEventBus.unregister(this);
        super.onStop();
    }

    public void setScreenOn(final boolean screenOn) {
        // Window flags must change on the UI thread, and this public method may be called from
        // elsewhere.
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                // By the time the runnable runs, the fragment may be detached or the activity may
                // lack a window.
                if (getActivity() != null && getActivity().getWindow() != null) {
                    if (screenOn)
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    else
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }
}
