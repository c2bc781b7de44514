package com.elritec.hudroid.video.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.elritec.base.clients.api.utils.ApiUtils;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.core.utilities.Retryer;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.HudlMediaPlayerExceptionEvent;
import com.elritec.hudroid.video.events.VideoPlaybackPositionUpdatedEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.logging.Hudlog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;

import com.google.common.base.Stopwatch;

import de.greenrobot.event.EventBus;

/**
 * HudlMediaPlayer exists to serialize the functionality of the MediaPlayer class
 */
@SuppressWarnings({ "WeakerAccess", "NullableProblems" })
public class HudlMediaPlayer extends Handler implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_PLAYBACK_COMPLETED = 7;
    public static final int STATE_ERROR = 8;
    public static final int STATE_UNINITIALIZED = 9;
    // Passed as the extra argument of onError when loading fails after all retries; these are not
    // HTTP status codes themselves.
    public static final int ERROR_STATUS_CODE_0 = 1;
    public static final int ERROR_STATUS_CODE_200 = 2;
    public static final int ERROR_STATUS_CODE_403 = 3;
    public static final int ERROR_STATUS_CODE_OTHER = 4;
    // Milliseconds between position samples.
    private static final int TIMER_INTERVAL = 50;
    private static final String TAG = "HudlMediaPlayer";
    private static final boolean DEBUG = false;
    private static final boolean IN_OUT_DEBUG = false;

    private static final int MSG_SET_DATASOURCE_AND_PREPARE = 0;
    private static final int MSG_SEEK_TO = 1;
    private static final int MSG_SET_VOLUME = 2;
    private static final int MSG_START = 3;
    private static final int MSG_PAUSE = 4;
    private static final int MSG_STOP = 5;
    private static final int MSG_RELEASE = 6;
    private static final int MSG_SET_DISPLAY = 7;
    private static final int MSG_SHUTDOWN = 8;

    // Shared by all instances: the first MediaPlayer's session id is captured and later players
    // join that session; 0 means none captured yet.
    private static int mAudioSession;
    private static AtomicInteger mThreadName = new AtomicInteger();
    // Incremented once per constructed instance and decremented only when MediaPlayer.release()
    // returns without throwing.
    private static AtomicInteger mActiveMediaPlayerCount = new AtomicInteger();

    private int mBufferPercentage;
    // -1 means no seek is waiting; otherwise the latest target requested while a seek was running.
    private int mPendingSeekTime;
    private Stopwatch mBufferStopwatch;
    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private SurfaceHolder mSurfaceHolderSet;
    // mSurfaceHolderStored is what callers asked for; mSurfaceHolderSet is what the MediaPlayer
    // was last given. The stored one is applied on start or MSG_SET_DISPLAY.
    private SurfaceHolder mSurfaceHolderStored;
    private boolean mIsSeeking;
    private boolean mPlaying;
    // False makes onError a no-op, so failures during retried prepares change no state and reach
    // no listener.
    private boolean mReportingErrors;
    private boolean mRunnableAttached;
    private int mCurrentPosition;
    private int mDuration;
    private String mTag;
    private int mVideoWidth;
    private int mVideoHeight;

    private final Lazy mEventBus = Injections.inject(EventBus.class);
    private final Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Hudlog.reportException(e);
            ((EventBus) mEventBus.getValue()).post(new HudlMediaPlayerExceptionEvent(HudlMediaPlayer.this, e));
        }
    };

    // Starts at the un-initialized state
    private AtomicInteger mState = new AtomicInteger(STATE_UNINITIALIZED);
    // mInternalState is written on the handler thread as MediaPlayer calls actually run; mState is
    // written on the caller's thread when a call is queued, so the two can differ.
    private AtomicInteger mInternalState = new AtomicInteger(STATE_UNINITIALIZED);

    // Reposts itself every TIMER_INTERVAL until removed by detachRunnable; it caches the position
    // so readers on other threads never call into the MediaPlayer.
    private Runnable positionTracker = new Runnable() {
        @Override
        public void run() {
            if (isInPlaybackState() && mRunnableAttached) {
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            }
            postDelayed(positionTracker, TIMER_INTERVAL);
        }
    };

    /**
     * Sets the surface on the UI thread and waits until that is done.
     *
     * @param surfaceHolder The surface.
     */
    private void setDisplayInternal(final SurfaceHolder surfaceHolder) {
        setDisplayInternal(surfaceHolder, false);
    }

    private void setDisplayInternal(final SurfaceHolder surfaceHolder, final boolean force) {
        setDisplayInternal(surfaceHolder, force, true);
    }

    /**
     * Sets the surface on the UI thread and blocks the caller until the UI thread has handled it.
     *
     * @param surfaceHolder The surface, or null to clear it.
     * @param force Set the surface even if shouldSetSurface says no.
     * @param reportingErrors Whether to report errors thrown while setting the surface.
     */
    private void setDisplayInternal(final SurfaceHolder surfaceHolder, final boolean force, final boolean reportingErrors) {
        // The caller blocks until the UI thread has run the runnable; the latch is counted down on
        // every path, including when setDisplay throws.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (force || shouldSetSurface(surfaceHolder)) {
                    try {
                        logDebug("MSG_SET_DISPLAY_INTERNAL " + surfaceHolder);
                        mMediaPlayer.setDisplay(surfaceHolder);
                        mSurfaceHolderSet = surfaceHolder;
                    } catch (Throwable e) {
                        if (reportingErrors) {
                            Hudlog.reportException(e);
                        }
                    } finally {
                        countDownLatch.countDown();
                    }
                } else {
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // An interrupt ends the wait early, before the surface change is known to be done.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // ignored
        }
    }

    /**
     * Private CTOR, use create() to get an instance on its own Looper.
     * @param looper The looper for this handler.
     * @param tag The tag for this class.
     */
    private HudlMediaPlayer(Looper looper, String tag) {
        super(looper);
        mState = new AtomicInteger(STATE_UNINITIALIZED);
        mInternalState = new AtomicInteger(STATE_UNINITIALIZED);
        mTag = tag;
        mActiveMediaPlayerCount.incrementAndGet();

        // Exceptions thrown on the handler thread are reported and posted as a
        // HudlMediaPlayerExceptionEvent.
        looper.getThread().setUncaughtExceptionHandler(mUncaughtExceptionHandler);

        logDebug("Created");

    }

    private boolean isInPlaybackState() {
        int state = mInternalState.get();
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED ||
                state == STATE_PLAYBACK_COMPLETED;
    }

    private void logDebug(String msg) {
        Hudlog.d(TAG, mTag + ":" + Thread.currentThread().getId() + " " + msg);
    }

    @SuppressWarnings("unchecked")
    private void logSetDataSourceError(String videoPath, int statusCode, Throwable e) {
        Map<String, Object> info = new HashMap<>();
        info.put("videoPath", videoPath);
        info.put("hasInternetConnection", BaseNetworkUtility.hasInternetConnection());
        info.put("hasWifiConnection", BaseNetworkUtility.isWifiConnectionOrBetter());
        info.put("mediaPlayerState", mInternalState.get());
        info.put("statusCode", statusCode);
        info.put("exception", e.getLocalizedMessage());

        Hudlog.logError("VideoPlayer", "setDataSource", info);
    }

    /**
     * Creates a new HudlMediaPlayer running on its own HandlerThread.
     *
     * @param tag The tag to use in this HudlMediaPlayer instance.
     *
     * @return A new instance of HudlMediaPlayer.
     */
    public static HudlMediaPlayer create(String tag) {
        // Each instance gets its own thread, named TAG plus a counter, e.g. "HudlMediaPlayer0",
        // then "HudlMediaPlayer1".
        HandlerThread thread = new HandlerThread(TAG + mThreadName.getAndIncrement());
        thread.start();
        return new HudlMediaPlayer(thread.getLooper(), tag);
    }

    /**
     * @return true if the given MediaPlayer is the one owned by the given HudlMediaPlayer.
     */
    public static boolean equalToMediaPlayer(HudlMediaPlayer player, MediaPlayer mediaPlayer) {
        // Compares references, not contents; false if either argument is null.
        return player != null && mediaPlayer != null && player.mMediaPlayer == mediaPlayer;
    }

    private void detachRunnable() {
        // The flag stops the tracker from being posted twice, which would double the sampling
        // rate.
        if (mRunnableAttached) {
            removeCallbacks(positionTracker);
            mRunnableAttached = false;
        }
    }

    private void attachRunnable() {
        if (!mRunnableAttached) {
            post(positionTracker);
            mRunnableAttached = true;
        }
    }

    private void pauseInternal() {
        detachRunnable();

        mMediaPlayer.pause();
        mInternalState.set(STATE_PAUSED);
        // Read after pausing so the cached position shows where playback stopped.
        mCurrentPosition = mMediaPlayer.getCurrentPosition();
    }

    /**
     * Releases the MediaPlayer and de-registers it from system services.
     */
    private void releaseInternal() {
        detachRunnable();

        releaseMediaPlayer();
        mInternalState.set(STATE_UNINITIALIZED);
        mCurrentPosition = 0;
    }

    private void releaseMediaPlayer() {
        // Nothing to release before the first setupMediaPlayer().
        if (mMediaPlayer == null) {
            return;
        }
        // The surface is cleared first, with errors not reported.
        setDisplayInternal(null, false, false);

        try {
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            // just squash
        }

        try {
            mMediaPlayer.release();
            // Only reached when release() did not throw, so the count drops once per successful
            // release.
            mActiveMediaPlayerCount.decrementAndGet();
        } catch (IllegalStateException e) {
            // just squash
        }
    }

    private void removeAllMessagesFromQueue() {
        // Clears message codes 0 to 7 only, so a queued MSG_SHUTDOWN (8) survives release() and
        // setVideoPathAndPrepare().
        for(int i = 0; i < 8; i++) {
            removeMessages(i);
        }
    }

    /**
     * Resets the MediaPlayer, loads the video from videoPath and prepares the MediaPlayer for
     * playback.
     */
    private void resetAndLoadUrlThenPrepareJustDoItAgainOk(String videoPath) {
        try {
            mMediaPlayer.reset();
            // The state is advanced after each step, so after a failure it shows the last step
            // reached, which logSetDataSourceError records.
            mInternalState.set(STATE_IDLE);
            mMediaPlayer.setDataSource(videoPath);
            mInternalState.set(STATE_INITIALIZED);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous and blocks the handler thread until the media is ready or
            // it throws.
            mMediaPlayer.prepare();
            mInternalState.set(STATE_PREPARED);
        } catch (IOException e) {
            // The IOException is rethrown unchecked so it can escape the retry callback and fail
            // that attempt.
            throw sneakyThrow(e);
        }
    }

    private void seekToInternal(int time) {
        detachRunnable();

        mMediaPlayer.seekTo(time);
    }

    /**
     * Safely sets the data source and prepares for playback.
     */
    private void setDataSourceAndPrepareInternal(final String videoPath) {
        detachRunnable();
        setupMediaPlayer();

        // Retry resetting and re-registering the data source, with a fresh MediaPlayer on every
        // other attempt.
        Retryer<Void> retryer = new Retryer.Builder<Void>()
            .setWaitMs(5)
            .setMaxRetryCount(9)
            .setBackoffPolicy(Retryer.BackoffPolicy.EXPONENTIAL)
            .build();

        // Do not report any errors while retrying.
        mReportingErrors = false;
        Retryer.RetryResult<Void> result = retryer.retry(new Retryer.RetryState<Void>() {
            @Override
            public Void call(Retryer.RetryResult<Void> retryResult) {
                // Even attempt counts get a brand new MediaPlayer; odd ones reuse the current one
                // through reset().
                if (retryResult.attempts % 2 == 0) {
                    setupMediaPlayer();
                    // setupMediaPlayer() turns error reporting back on, so it is switched off
                    // again to keep failed attempts silent.
                    mReportingErrors = false;
                }
                resetAndLoadUrlThenPrepareJustDoItAgainOk(videoPath);
                return null;
            }
        });
        // Reporting must be back on before the onError calls below, or they would be swallowed.
        mReportingErrors = true;

        if (!result.success) {
            //failed after all the tries, so lets find what happened and notify the client of the error
            int statusCode = Injections.get(ApiUtils.class).getStatusCode(videoPath);
            // A 403 is reported as VideoAccessDeniedException instead of the last load exception;
            // a status of 0 reports no exception at all.
            if (statusCode == 403) {
                Hudlog.reportException(new VideoAccessDeniedException());
                onError(mMediaPlayer, 1, ERROR_STATUS_CODE_403);
            }
            else if (statusCode == 0) {
                onError(mMediaPlayer, 1, ERROR_STATUS_CODE_0);
            } else if (statusCode == 200) {
                Hudlog.reportException(result.lastException);
                onError(mMediaPlayer, 1, ERROR_STATUS_CODE_200);
            } else {
                Hudlog.reportException(result.lastException);
                onError(mMediaPlayer, 1, ERROR_STATUS_CODE_OTHER);
            }
            logSetDataSourceError(videoPath, statusCode, result.lastException);
        }
    }

    /**
     * Sets the left and right volumes of the MediaPlayer.
     *
     * @param leftVolume Left volume, normalized 0->1.
     * @param rightVolume Right volume, normalized 0->1.
     */
    private void setVolumeInternal(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Releases any existing MediaPlayer and sets up a new one to play a video.
     */
    private void setupMediaPlayer() {
        // Make room for a new mMediaPlayer instance.
        releaseMediaPlayer();
        mPlaying = false;
        mMediaPlayer = null;
        // The public state resets too, since a fresh MediaPlayer starts idle.
        mState.set(STATE_IDLE);
        mInternalState.set(STATE_IDLE);
        mCurrentPosition = 0;
        mDuration = 0;
        mIsSeeking = false;
        mPendingSeekTime = -1;

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);

        // 0 is treated as no session captured yet.
        if (mAudioSession != 0) {
            mMediaPlayer.setAudioSessionId(mAudioSession);
        }
        else {
            mAudioSession = mMediaPlayer.getAudioSessionId();
        }

        // Every new MediaPlayer starts with error reporting on; callers that retry must turn it
        // off again afterwards.
        mReportingErrors = true;

        logDebug("MediaPlayer created");
    }

    /**
     * Checks to see whether the given SurfaceHolderSurface is safely able to be set on the
     * MediaPlayer.
     *
     * @param surfaceHolder The surface to check.
     *
     * @return true if we are safe to set this surface, false if not.
     */
    private boolean shouldSetSurface(SurfaceHolder surfaceHolder) {
        // Can't change display if we're not initialized
        if (mInternalState.get() == STATE_UNINITIALIZED) {
            return false;
        }

        // Should always check for something to set
        if (surfaceHolder == null && mSurfaceHolderSet == null) {
            return false;
        }

        // Clearing a surface that was set
        if (surfaceHolder == null) {
            return true;
        }

        // Is the surface null?
        if (surfaceHolder.getSurface() == null) {
            return false;
        }

        // Is the surface valid?
        if (!surfaceHolder.getSurface().isValid()) {
            return false;
        }

        // Is the surface holder exactly the same as one we've set already?
        if (surfaceHolder != mSurfaceHolderSet) {
            return true;
        }

        // Has the set surface gone away?
        if (mSurfaceHolderSet.getSurface() == null) {
            return true;
        }

        // Has the surface behind the set holder changed?
        if (mSurfaceHolderSet.getSurface() != surfaceHolder.getSurface()) {
            return true;
        }

        // Same holder and same surface: set again only if that surface is no longer valid.
        return !mSurfaceHolderSet.getSurface().isValid();

    }

    private void startInternal() {
        // Binds the stored surface before starting; skipped when shouldSetSurface finds it already
        // set and valid.
        setDisplayInternal(mSurfaceHolderStored);

        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.start();
        mInternalState.set(STATE_STARTED);

        attachRunnable();

        ((EventBus) mEventBus.getValue()).post(new VideoStartEvent(null));
    }

    private void stopInternal() {
        detachRunnable();

        mMediaPlayer.stop();
        mInternalState.set(STATE_STOPPED);
        mCurrentPosition = 0;

        ((EventBus) mEventBus.getValue()).post(new VideoPlaybackPositionUpdatedEvent(null, 0));
    }

    /**
     * The percentage of the media that has been buffered
     *
     * @return 0-> 100
     */
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * @return The time spent buffering in seconds, or -1 if not available
     */
    public long getBufferTime() {
        // -1 while no stopwatch exists, i.e. before any load has started.
        if (mBufferStopwatch != null && !mBufferStopwatch.isRunning()) {
            return mBufferStopwatch.elapsed(TimeUnit.SECONDS);
        } else {
            return -1;
        }
    }

    /**
     * @return The current media's playback position, according to the MediaPlayer's position.
     */
    public int getCurrentPosition() {
        // Cached value, refreshed every TIMER_INTERVAL while playing and on pause; reset to 0 by
        // stop, release and a new load.
        return mCurrentPosition;
    }

    /**
     * Returns the total duration of the video in milliseconds
     *
     * @return duration, 0 if not prepared
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * It is strongly advised against using this as it circumvents this handler being the
     * sole owner of it.
     *
     * @return Our MediaPlayer
     */
    public MediaPlayer getMediaPlayerInstanceDontTouchItThough() {
        return mMediaPlayer;
    }

    /**
     * Returns the public state of the MediaPlayer. This is the state set when the calls are made
     * and not the internal state of the delegate MediaPlayer, since the delegate handles the calls
     * later on its own thread. Use this method to inspect the state of this MediaPlayer outside
     * this class.
     *
     * @return Public state.
     */
    public int getState() {
        return mState.get();
    }

    public String getTag() {
        return mTag;
    }

    /**
     * The reported height of the video from the media player.
     *
     * @return the height of the loaded video file.
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * The reported width of the video from the media player.
     *
     * @return the width of the loaded video file.
     */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public void handleMessage(Message msg) {
        // Do not dos the looper by being in a released HudlMediaPlayer instance
        if (mInternalState.get() == STATE_UNINITIALIZED) {
            // After release only a new prepare or a shutdown may run; every other command is
            // dropped.
            if (msg.what != MSG_SET_DATASOURCE_AND_PREPARE
                    && msg.what != MSG_SHUTDOWN) {
                logDebug("Out State " + mInternalState.get() + ", left because we were released");
                return;
            }
        }

        // Do not do work in the looper if we're just going to release()
        if (hasMessages(MSG_SHUTDOWN) || hasMessages(MSG_RELEASE)) {
            // Every message is dropped, even a prepare, while a release or shutdown is still
            // queued behind it.
            logDebug("Out State " + mInternalState.get() + ", left because a shutdown or release" +
                    " was coming");
            return;
        }

        // If we're seeking and somebody takes an action, release the seeking flag
        if (mIsSeeking && msg.what != MSG_SEEK_TO) {
            // Any non-seek command ends seek tracking and tells the seek listener right away.
            mIsSeeking = false;

            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
            }
        }

        switch (msg.what) {
            case MSG_SET_DATASOURCE_AND_PREPARE:
                logDebug("MSG_SET_DATASOURCE_AND_PREPARE " + msg.obj);
                // Started just before loading so onPrepared can measure how long preparing took.
                mBufferStopwatch = Stopwatch.createStarted();
                setDataSourceAndPrepareInternal((String)msg.obj);
                break;
            case MSG_SET_DISPLAY:
                // force skips the shouldSetSurface checks.
                setDisplayInternal(mSurfaceHolderStored, true);
                break;
            case MSG_SEEK_TO:
                logDebug("MSG_SEEK_TO " + msg.arg1);
                // Seeks are coalesced: if seeks to 1000, 2000 and 3000 arrive while the first is
                // running, 2000 is overwritten and only 3000 runs after it.
                if (mIsSeeking) {
                    mPendingSeekTime = msg.arg1;
                } else {
                    mPendingSeekTime = -1;
                    mIsSeeking = true;
                    seekToInternal(msg.arg1);
                }
                break;
            case MSG_START:
                logDebug("MSG_START");
                startInternal();
                break;
            case MSG_PAUSE:
                logDebug("MSG_PAUSE");
                pauseInternal();
                break;
            case MSG_STOP:
                logDebug("MSG_STOP");
                stopInternal();
                break;
            case MSG_SET_VOLUME:
                logDebug("MSG_SET_VOLUME " + msg.arg1 + "-" + msg.arg2);
                // Volumes travel as thousandths in int args, e.g. 0.5f is sent as 500 and restored
                // as 0.5f.
                setVolumeInternal(msg.arg1 / 1000f, msg.arg2 / 1000f);
                break;
            case MSG_RELEASE:
                logDebug("MSG_RELEASE");
                releaseInternal();
                break;
            case MSG_SHUTDOWN:
                logDebug("MSG_SHUTDOWN");
                releaseInternal();
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    // quitSafely lets messages already due run, then ends the thread; this
                    // instance handles no further messages.
                    looper.quitSafely();
                }
                break;
        }
    }

    /**
     * Query this player for its play state.
     *
     * @return true if start() was called most recently, false otherwise
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isSeeking() {
        return mIsSeeking;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferPercentage = percent;

        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        logDebug("onCompletion()");

        // Comes from the MediaPlayer itself, so both the public and internal state are set.
        mState.set(STATE_PLAYBACK_COMPLETED);
        mInternalState.set(STATE_PLAYBACK_COMPLETED);

        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        logDebug("onError() " + what + "," + extra + ", reporting: " + mReportingErrors);
        // Errors are swallowed while not reporting
        if(!mReportingErrors) {
            // Returning true marks the error as handled, so MediaPlayer won't go on to call
            // onCompletion.
            return true;
        }
        mState.set(STATE_ERROR);
        mInternalState.set(STATE_ERROR);

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mp, what, extra);
        }

        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        logDebug("onInfo() " + what + "," + extra);

        if (mOnInfoListener != null) {
            return mOnInfoListener.onInfo(mp, what, extra);
        } else {
            return false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        long bufferTime = -1;
        if (mBufferStopwatch != null) {
            mBufferStopwatch.stop();
            bufferTime = mBufferStopwatch.elapsed(TimeUnit.SECONDS);
        }
        logDebug(String.format("onPrepared() bufferTime=%d seconds", bufferTime));

        mState.set(STATE_PREPARED);

        // If no buffering update arrived, set buffer percentage to 100 once prepared.
        if (mBufferPercentage == 0) {
            // A stream that sent no buffering update is reported as fully buffered once prepared,
            // e.g. 0 becomes 100.
            mBufferPercentage = 100;
        }

        // getDuration() returns 0 until this point.
        mDuration = mMediaPlayer.getDuration();

        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        logDebug("onSeekComplete()");

        // Runs the latest queued target before the seek is reported as complete, so the listener
        // hears only about the final position.
        if (mPendingSeekTime != -1) {
            seekToInternal(mPendingSeekTime);
            mPendingSeekTime = -1;

        } else {
            mIsSeeking = false;

            if (mInternalState.get() == STATE_STARTED) {
                attachRunnable();
            }

            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;

        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
    }

    /**
     * Pauses playback until start() is called.
     */
    public void pause() {
        mPlaying = false;
        obtainMessage(MSG_PAUSE).sendToTarget();
        mState.set(STATE_PAUSED);
    }

    /**
     * Drops all pending calls and frees the resources of the MediaPlayer instance. After calling
     * this method, setVideoPathAndPrepare must be called before playback can start again.
     */
    public void release() {
        // Drop any pending calls before releasing.
        removeAllMessagesFromQueue();

        mPlaying = false;
        // Queued after clearing codes 0 to 7, so only this release, or a queued shutdown, is left
        // to run.
        obtainMessage(MSG_RELEASE).sendToTarget();
        // Clear the surface without reporting errors.
        setDisplayInternal(null, false, false);
        // Public state resets immediately, before the handler thread has released anything.
        mState.set(STATE_UNINITIALIZED);

        mBufferPercentage = 0;
        mCurrentPosition = 0;
        mDuration = 0;
    }

    /**
     * Set the video frame to null, but don't kill it's resources.
     */
    public void releaseDisplay() {
        setDisplayInternal(null);
    }

    /**
     * Seek the media to the given position, in milliseconds
     *
     * @param milliseconds Position, in MS, measured from the beginning of the video file, that
     *                     you'd like to seek the play head to
     */
    public void seekTo(final int milliseconds) {
        mPlaying = false;
        // A seek counts as not playing for isPlaying() until start() is called again.
        obtainMessage(MSG_SEEK_TO, milliseconds, 0).sendToTarget();
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * Stores the surfaceHolder to draw to.
     *
     * @param surfaceHolder surface to draw to.
     * @param shouldRebind true if we should actually relay the surface to the MediaPlayer now.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder, boolean shouldRebind) {
        mSurfaceHolderStored = surfaceHolder;
        if (shouldRebind) {
            obtainMessage(MSG_SET_DISPLAY).sendToTarget();
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * Set the video to load and prepare video to play
     *
     * @param videoPath The location, like an URI, of the video file that should be loaded
     */
    public void setVideoPathAndPrepare(String videoPath) {
        // A new video makes the pending calls stale, so drop them
        removeAllMessagesFromQueue();

        obtainMessage(MSG_SET_DATASOURCE_AND_PREPARE, videoPath).sendToTarget();
        // Set at once, before the load on the handler thread has finished or failed.
        mState.set(STATE_PREPARED);
    }

    /**
     * Play the media from the current position.
     */
    public void start() {
        mPlaying = true;
        obtainMessage(MSG_START).sendToTarget();
        mState.set(STATE_STARTED);
    }

    /**
     * Sets the volume to this MediaPlayer
     *
     * @param leftVolume Left volume, normalized 0->1.
     * @param rightVolume Right volume, normalized 0->1.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        // Scaled to thousandths because Message args are ints; finer precision is truncated, e.g.
        // 0.1234f becomes 123.
        obtainMessage(MSG_SET_VOLUME, (int)(leftVolume * 1000), (int)(rightVolume * 1000))
                .sendToTarget();
    }

    /**
     * Releases the MediaPlayer and quits the Looper of this HudlMediaPlayer's HandlerThread.
     */
    public void shutdown() {
        // Drop any pending calls before shutting down.
        removeAllMessagesFromQueue();
        // Queued after clearing codes 0 to 7, so the release inside shutdown is the last work done
        // on this thread.
        obtainMessage(MSG_SHUTDOWN).sendToTarget();
    }

    /**
     * Stops playback but does not free up resources associated with the MediaPlayer. You must
     * call setVideoPathAndPrepare again after stopping the player in order to play again.
     */
    public void stop() {
        mPlaying = false;
        // Make sure the UI isn't interested in the surface any more.
        setDisplayInternal(null);
        // The surface is cleared synchronously before stop is queued.
        obtainMessage(MSG_STOP).sendToTarget();
        mState.set(STATE_STOPPED);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged;
        // the return type only lets callers write "throw".
        throw (T) thrown;
    }

    public static class VideoAccessDeniedException extends RuntimeException {

    }
}
