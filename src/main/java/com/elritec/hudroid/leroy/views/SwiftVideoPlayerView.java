package com.elritec.hudroid.leroy.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.HudlMediaPlayerExceptionEvent;
import de.greenrobot.event.EventBus;
import com.elritec.hudroid.video.events.VideoErrorEvent;
import com.elritec.hudroid.video.events.VideoLoadingCompletedEvent;
import com.elritec.hudroid.video.events.VideoLoadingStartedEvent;
import com.elritec.hudroid.video.media.HudlMediaPlayer;
import com.elritec.hudroid.video.views.VideoPlayerView;

// Complex performance optimized video player view allows for swift frame/position scrubbing

public class SwiftVideoPlayerView extends VideoPlayerView {
    private static final String TAG = "SwiftVideoPlayerView";
    private static final boolean DEBUG = false;

    HudlMediaPlayer mSwiftPlayer;
    volatile boolean mUseCachedPlaybackPosition;
    volatile int mCachedPlaybackPosition;

    private Thread mPostSeekStateReconciliationThread;
    private HudlMediaPlayer mCachedPlayer;

    private String mVideoPath;
    private String mSwiftVideoPath;

    public SwiftVideoPlayerView(Context context) {
        super(context);
    }

    public SwiftVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwiftVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();

        if (!isInEditMode()) {
            mSwiftPlayer = createNewMediaPlayer("SwiftPlayer");
        }
    }

    /**
     * The swift path must be set before delegating, because the one-argument overload branches on
     * whether it is null.
     */
    public void startPlayingVideo(String videoUrl, String swiftVideoUrl) {
        mSwiftVideoPath = swiftVideoUrl;
        startPlayingVideo(videoUrl);
    }

    @Override
    public void startPlayingVideo(String videoUrl) {
        mVideoPath = videoUrl;

        // The swift path is consumed here, so a later one-argument call starts without it.
        String swiftVideoPath = mSwiftVideoPath;
        mSwiftVideoPath = null;
        if (swiftVideoPath == null) {
            // No swift video available, call the superclass play early on.
            super.startPlayingVideo(videoUrl);
        } else {
            // There's swift video to use when starting video playback
            // Kick off with the swift video sized file, then resume in
            // onPrepared
            mSwiftPlayer.setVideoPathAndPrepare(swiftVideoPath);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Two prepares arrive here. mCachedPlayer holds the player swapInMediaPlayer returned when
        // the swift player was swapped in, so a prepare matching it comes from the full-size
        // player.
        if (HudlMediaPlayer.equalToMediaPlayer(mSwiftPlayer, mp)) {
            // We've been prepared with the swifty player, fire off the "main" player asap
            super.startPlayingVideo(mVideoPath);

            mCachedPlayer = swapInMediaPlayer(mSwiftPlayer);
            mSwiftPlayer.start();

            // Pause the swift player shortly after starting it
            ThreadManager.delayOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mSwiftPlayer.pause();
                }
            }, 100);
        } else {
            if (HudlMediaPlayer.equalToMediaPlayer(mCachedPlayer, mp)) {
                // We finished preparing the full-sized player, release the resources of the swift player, and start the full
                mSwiftPlayer.releaseDisplay();
                swapInMediaPlayer(mCachedPlayer);
                mCachedPlayer.start();
            }
            // Only non-swift prepares reach the superclass; the swift prepare is fully handled
            // above.
            super.onPrepared(mp);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);

        setSurfaces(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);

        setSurfaces(holder);
    }

    /**
     * The holder is only handed over once its surface is valid. surfaceCreated and surfaceChanged
     * both call this, so the swift player follows surface changes.
     */
    private void setSurfaces(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        if (mSwiftPlayer != null && surface != null && surface.isValid()) {
            mSwiftPlayer.setSurfaceHolder(holder, false);
        }
    }

    @Override
    public void onEventMainThread(HudlMediaPlayerExceptionEvent event) {
        EventBus.getDefault().post(new VideoErrorEvent(this, event.throwable));

        // Drop the swift player once it has failed
        mSwiftPlayer = null;
    }

    @Override
    public int getCurrentPosition() {
        // While post-seek reconciliation runs, report where the user stopped rather than the
        // player's position, which may still lag.
        if (mUseCachedPlaybackPosition) {
            return mCachedPlaybackPosition;
        } else {
            return super.getCurrentPosition();
        }
    }

    @Override
    public void startSeekOnlyMode() {
        // Read the position while the current player is still in use, so the swift player seeks
        // from where playback was.
        int oldCurrentPos = getCurrentPosition();

        super.startSeekOnlyMode();

        mCachedPlayer = swapInMediaPlayer(mSwiftPlayer);

        seekTo(oldCurrentPos);
    }

    @Override
    public void stopSeekOnlyMode(boolean isVideoStarted, int currentPosition, boolean swapMediaPlayers) {
        // Position cached before the swap, so it can be reported instead of the swapped-in
        // player's.
        mCachedPlaybackPosition = currentPosition;

        mSwiftPlayer.pause();

        swapInMediaPlayer(mCachedPlayer);
        // Reconciliation starts before super.stopSeekOnlyMode, so the cached position is already
        // reported while super runs.
        startPostSeekStateReconciliationThread(currentPosition);
        super.stopSeekOnlyMode(isVideoStarted, currentPosition, swapMediaPlayers);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mIsSeekOnlyModeActive) {
            // Ignore errors while in seek-only mode
            return true;
        }

        return super.onError(mp, what, extra);
    }

    @Override
    public void release() {
        if (mPostSeekStateReconciliationThread != null) {
            mPostSeekStateReconciliationThread.interrupt();
        }
        if (mSwiftPlayer != null) {
            mSwiftPlayer.shutdown();
        }
        super.release();
    }

    private void startPostSeekStateReconciliationThread(int cachedPlaybackPosition) {
        Hudlog.debugFormat(TAG, "start using cached playback position: %d", mCachedPlaybackPosition);
        mUseCachedPlaybackPosition = true;
        mCachedPlaybackPosition = cachedPlaybackPosition;

        // Cancel any previous threads as they are not reconciling the state any longer.
        if (mPostSeekStateReconciliationThread != null && mPostSeekStateReconciliationThread.isAlive()) {
            mPostSeekStateReconciliationThread.interrupt();
        }

        mPostSeekStateReconciliationThread = new PostSeekStateReconciliationThread(mCachedPlaybackPosition);
        mPostSeekStateReconciliationThread.start();
    }

    /**
     * Blocking thread that will poll the underlying playback position and sync state when seek-only mode has ended.
     */
    private class PostSeekStateReconciliationThread extends Thread {
        /**
         * Polls every 100 ms and gives up after 30 s. Loading-started is only posted once 500 ms
         * have passed.
         */
        final private static int INTERVAL_MS = 100;
        final private static int TIMEOUT_MS = 30000;
        final private static int NOTIFY_LOADING_TIMEOUT = 500;

        private int mRequestedSeekPos;
        private boolean mCancelled;
        private boolean mLoadingStartedEventPosted;
        private boolean mLoadingCompletedEventPosted;

        public PostSeekStateReconciliationThread(int requestedSeekPos) {
            mRequestedSeekPos = requestedSeekPos;
        }

        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                long timeoutTime = startTime + TIMEOUT_MS;

                // Fragments are 8000 ms long. A request of 13500 gives fragmentStart 8000 and
                // fragmentEnd 16000.
                int fragmentStart = getNearestFragmentBoundary(mRequestedSeekPos);
                int fragmentEnd = fragmentStart + 8000;
                boolean reachedFragment = false;

                // Stay in this loop until we get past any cached fragment, to any uncached fragment, unless the loop times out.
                while (System.currentTimeMillis() < timeoutTime) {
                    Thread.sleep(INTERVAL_MS);

                    // Posts at most once per thread, and never after loading-completed.
                    if ((int)(System.currentTimeMillis() - startTime) > NOTIFY_LOADING_TIMEOUT) {
                        postLoadingStartedEvent();
                    }

                    int currentPlaybackPos = SwiftVideoPlayerView.super.getCurrentPosition();
                    if (currentPlaybackPos >= fragmentStart && currentPlaybackPos < fragmentEnd) {
                        reachedFragment = true;
                    }
                    // A position equal to the cached one means the player has not moved yet.
                    if (currentPlaybackPos != mCachedPlaybackPosition) {
                        if (currentPlaybackPos > fragmentStart && currentPlaybackPos < fragmentEnd) {
                            postLoadingCompletedEvent();
                        }

                        // The loop ends past the requested position, inside its fragment or once the
                        // player was seen in it. With a 13500 request, 13600 ends it; 16200 ends it
                        // only after a position inside the fragment was seen.
                        if (currentPlaybackPos > mRequestedSeekPos && (currentPlaybackPos < fragmentEnd || reachedFragment)) {
                            // We've passed the initial fragment, and are now reporting a non-cached playback position
                            if (!isInterrupted()) {
                                mUseCachedPlaybackPosition = false;
                            }
                            break;
                        }
                    }
                }

            } catch (InterruptedException ex) {
                // Interrupted, exit gracefully
                mCancelled = true;
            }

            // On timeout the cached position is dropped and completion is still posted. A
            // cancelled thread leaves both to its replacement.
            if (!mCancelled && !isInterrupted()) {
                mUseCachedPlaybackPosition = false;
                postLoadingCompletedEvent();
            }
        }

        private void postLoadingStartedEvent() {
            if (!mLoadingStartedEventPosted && !mLoadingCompletedEventPosted) {
                EventBus.getDefault().post(new VideoLoadingStartedEvent(SwiftVideoPlayerView.this));
                mLoadingStartedEventPosted = true;
            }
        }

        private void postLoadingCompletedEvent() {
            if (!mLoadingCompletedEventPosted) {
                EventBus.getDefault().post(new VideoLoadingCompletedEvent(SwiftVideoPlayerView.this));
                mLoadingCompletedEventPosted = true;
            }
        }
    }

    /**
     * Rounds down to a fragment boundary with 8s being the fragment length
     * @param position Position in milliseconds
     * @return Start of the fragment containing the position
     */
    protected int getNearestFragmentBoundary(int position) {
        // Integer division floors non-negative positions, so 13500 becomes 8000.
        return (position / 8000) * 8000;
    }
}
