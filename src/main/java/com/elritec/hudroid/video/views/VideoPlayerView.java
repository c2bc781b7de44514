package com.elritec.hudroid.video.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.events.HudlMediaPlayerExceptionEvent;
import com.elritec.hudroid.video.events.InitialVideoPlayingEvent;
import com.elritec.hudroid.video.events.VideoBufferingUpdateEvent;
import com.elritec.hudroid.video.events.VideoCompletionEvent;
import com.elritec.hudroid.video.events.VideoErrorEvent;
import com.elritec.hudroid.video.events.VideoLoadingCompletedEvent;
import com.elritec.hudroid.video.events.VideoLoadingStartedEvent;
import com.elritec.hudroid.video.events.VideoPauseEvent;
import com.elritec.hudroid.video.events.VideoPlaybackPositionUpdatedEvent;
import com.elritec.hudroid.video.events.VideoPrepareStartedEvent;
import com.elritec.hudroid.video.events.VideoPreparedEvent;
import com.elritec.hudroid.video.events.VideoSeekCompleteEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStartedEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStoppedEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.hudroid.video.events.VideoStopEvent;
import com.elritec.hudroid.video.media.HudlMediaPlayer;
import com.elritec.logging.Hudlog;

import de.greenrobot.event.EventBus;

/**
 * Responsible for playing video (including all states - preparing, buffering, etc.)
 */
public class VideoPlayerView extends SurfaceView implements MediaController.MediaPlayerControl, SurfaceHolder.Callback,

        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    // DEBUG
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String TAG = "VideoPlayerView";
    private static final boolean DEBUG = false;
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Custom error code (used to notify view and parent class that a MediaPlayerException occured)
     */
    public static final int MEDIA_ERROR_CUSTOM = 10000;

    // Event Bus
    private final EventBus mEventBus;

    // Current Player
    /**
     * Current video playing
     */
    private HudlMediaPlayer mCurrentPlayer;

    // Buffering - Buffer Player / Path
    /**
     * Video path of video being loaded
     */
    private String mBufferVideoPath;
    /**
     * Player used to preload the next video
     */
    private HudlMediaPlayer mBufferPlayer;
    /**
     * True while video is buffering
     */
    private boolean mIsBufferVideoLoading;

    // Surface
    /**
     * SurfaceHolder instance the players render to
     */
    private SurfaceHolder mSurfaceHolder;

    // Playback
    /**
     * Value that determines if playback is in the process of seeking
     */
    private volatile boolean mIsSeeking;
    /**
     * Indicates if a seek position has been queued (waiting for the current seek to complete)
     */
    private volatile boolean mIsSeekOperationQueued;
    /**
     * Position to seek to once the current seek completes (only valid when mIsSeekOperationQueued is true)
     */
    private int mQueuedSeekPosition;
    /**
     * Allows the next seek regardless of the seeking state - used in addition to playback states. This value
     * is set to false when canSeek is called.
     */
    private boolean mIsForceSeekFlagSet;
    /**
     * Thread that notifies event bus that position of media is changed (primarily for MediaController)
     */
    private PlaybackPositionReporterThread mPlaybackPositionReporterThread;
    /**
     * Thread that handles fast-forward and rewind operations
     */
    private StaggeredSeekingThread mStaggeredSeekingThread;
    /**
     * Thread that handles slow motion playback
     */
    private SlowMotionThread mSlowMotionThread;

    /**
     * Thread that corrects the reported playback state on Motorola Droid Razr devices
     */
    private PlaybackStateReconciliationThread mPlaybackStateReconciliationThread;

    /**
     * True if the display should be cleared on the next measure
     */
    private boolean mIsDisplayCleared;
    /**
     * True while seek only mode (fast forward, rewind, slow motion) is active
     */
    protected volatile boolean mIsSeekOnlyModeActive;
    /**
     * True if playback was paused when seek only mode started
     */
    private boolean mWasPausedWhenSeekOnlyModeStarted;
    public boolean annotationsEnabled = true;
    private int mAudioSession;

    /**
     * Video width that is saved on the onVideoSizeChanged method (needed to do proper changes to measuring
     * for the view)
     */
    private int mCachedVideoWidth;
    /**
     * Video height that is saved on the onVideoSizeChanged method (needed to do proper changes to measuring
     * for the view)
     */
    private int mCachedVideoHeight;

    /**
     * Creates a new view instance that is specific to video playback
     *
     * @param context Context for the view
     * @param attrs   Attributes for the view
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mEventBus = Injections.get(EventBus.class);
        init();
    }

    /**
     * Creates a new view instance that is specific to video playback
     *
     * @param context Context for the view
     * @param attrs   Attributes for the view
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mEventBus = Injections.get(EventBus.class);
        init();
    }

    public VideoPlayerView(Context context) {
        super(context);

        mEventBus = Injections.get(EventBus.class);

        init();
    }

    /**
     * Draws one frame of video
     */
    public void drawOneFrame() {
        drawOneFrame(false);
    }

    /**
     * Draw one frame of video
     *
     * @param shouldRestoreState Restore playback state (i.e. playing versus paused)
     */
    public void drawOneFrame(boolean shouldRestoreState) {
        if (isInPlaybackState()) {
            if (shouldRestoreState == false) {
                start();
                // The thread is created with restore off, so the player stays paused after the 250
                // ms frame instead of returning to the state it had before seek-only mode.
                new PauseMediaPlayerThread(250, false).start();
            } else {
                // Clearing the flag makes the post-seek restore call start(). For example, a
                // position of 5000 ms seeks to 4000 ms and then plays on.
                mWasPausedWhenSeekOnlyModeStarted = false;
                forceSeekTo(mCurrentPlayer.getCurrentPosition() - 1000);
            }
        }
    }

    /**
     * Stops seek only mode
     *
     * @param shouldSeekToQueuedPosition Determine if queued seek position should be used
     * @param queuedSeekPosition         Queued Seek Position
     */
    public void stopSeekOnlyMode(boolean shouldSeekToQueuedPosition, int queuedSeekPosition) {
        stopSeekOnlyMode(shouldSeekToQueuedPosition, queuedSeekPosition, false);
    }

    /**
     * Stops seek only mode
     *
     * @param shouldSeekToQueuedPosition Determine if queued seek position should be used
     * @param queuedSeekPosition         Queued Seek Position
     * @param shouldClearPlaybackStates  Determines if we "reset" the pause or start states
     */
    public void stopSeekOnlyMode(boolean shouldSeekToQueuedPosition, int queuedSeekPosition, boolean shouldClearPlaybackStates) {
        if (shouldClearPlaybackStates) {
            mWasPausedWhenSeekOnlyModeStarted = false;
        }

        mIsSeekOnlyModeActive = false;
        // The last argument tells listeners whether playback will resume, which is the inverse of
        // the paused state recorded when seek-only mode started.
        mEventBus.post(new VideoSeekModeStoppedEvent(this, getCurrentPosition(), !mWasPausedWhenSeekOnlyModeStarted));

        if (shouldSeekToQueuedPosition) {
            // While a seek is still in flight, a new seek would be refused by canSeek. The
            // position is therefore queued, and PauseMediaPlayerThread issues it when the current
            // seek settles.
            if (mIsSeeking) {
                start();
                mIsSeekOperationQueued = true;
                mQueuedSeekPosition = queuedSeekPosition;
                // After 250 ms, a loading event is raised only if the seek has still not
                // completed.
                new NotifyLoadingStartedIfNeededThread().start();
            } else {
                start();
                forceSeekTo(queuedSeekPosition);
            }
        } else {
            restorePlaybackStateAfterSeekOnlyModeCompleted();
        }

        // Seek-only mode muted the player in startSeekOnlyMode. Volume is restored whichever
        // branch ran.
        setVolume(1.0f);
    }

    /**
     * Determines if a seek can be performed
     *
     * @return Is it possible to seek
     */
    private boolean canSeek() {
        // The force flag is consumed by the first canSeek call, whatever its result. Both
        // canSeekForward and canSeekBackward clear it, so nothing may query them between
        // forceSeekTo setting the flag and its seekTo.
        if (mIsForceSeekFlagSet) {
            mIsForceSeekFlagSet = false;
            return isInPlaybackState();
        }
        // Without the force flag, a seek is allowed only in seek-only mode and only while no
        // earlier seek is outstanding. Requests made while a seek is in flight are dropped, not
        // queued.
        return isInPlaybackState() && !mIsSeeking && mIsSeekOnlyModeActive;
    }

    private void checkIfReady() {
        if (mCurrentPlayer.getState() == HudlMediaPlayer.STATE_PREPARED) {
            onPrepared(mCurrentPlayer.getMediaPlayerInstanceDontTouchItThough());
        }
    }

    private boolean isInPlaybackState() {
        int state = mCurrentPlayer.getState();
        return (state == HudlMediaPlayer.STATE_PREPARED || state == HudlMediaPlayer.STATE_STARTED || state == HudlMediaPlayer.STATE_PAUSED || state == HudlMediaPlayer.STATE_PLAYBACK_COMPLETED);
    }

    /**
     * Initialization (for any new instances)
     */
    public void init() {
        // In the layout editor, no players are created and nothing is registered.
        if (isInEditMode()) {
            return;
        }

        mCurrentPlayer = createNewMediaPlayer("MainPlayer");
        mBufferPlayer = createNewMediaPlayer("BufferPlayer");

        getHolder().addCallback(this);
        mEventBus.register(this);
    }

    @Override
    public boolean canPause() {
        int state = mCurrentPlayer.getState();
        return (state == HudlMediaPlayer.STATE_STARTED || state == HudlMediaPlayer.STATE_PAUSED);
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mCurrentPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            try {
                return mCurrentPlayer.getCurrentPosition();
            } catch (IllegalStateException ise) {
                Hudlog.reportException(ise);
                return 0;
            }
        }

        return 0;
    }

    @Override
    public void seekTo(int position) {
        if (canSeekForward()) {
            mIsSeeking = true;
            mCurrentPlayer.seekTo(position);
        }
    }

    /**
     * Forces seek to position
     *
     * @param position Position to go to
     */
    public void forceSeekTo(int position) {
        // start() must not consult canSeek, or it would consume the flag before seekTo runs.
        mIsForceSeekFlagSet = true;
        start();
        seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        // In state 8 the wrapped player is not asked at all.
        if (mCurrentPlayer.getState() == HudlMediaPlayer.STATE_ERROR) {
            return false;
        }

        return mCurrentPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mCurrentPlayer.getBufferPercentage();
    }

    @Override
    public boolean canSeekBackward() {
        return canSeek();
    }

    @Override
    public boolean canSeekForward() {
        return canSeek();
    }

    @Override
    public int getAudioSessionId() {
        // Zero means no id has been fetched yet. A temporary MediaPlayer is created only to obtain
        // a session id, which is then cached for every later call.
        if (mAudioSession == 0) {
            MediaPlayer foo = new MediaPlayer();
            mAudioSession = foo.getAudioSessionId();
            foo.release();
        }
        return mAudioSession;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        setSurfaces(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        setSurfaces(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceHolder.setKeepScreenOn(false);
    }

    /**
     * Handle when HudlMediaPlayer has a catastrophic event and needs to be recycled
     *
     * @param event
     */
    public void onEventMainThread(HudlMediaPlayerExceptionEvent event) {
        // Send error by event bus
        mEventBus.post(new VideoErrorEvent(this, VideoPlayerView.MEDIA_ERROR_CUSTOM, VideoPlayerView.MEDIA_ERROR_CUSTOM));

        // Remove player and re-create mediaPlayerInstance.
        if (event.hudlMediaPlayer == mCurrentPlayer) {
            mCurrentPlayer.release();
            mCurrentPlayer = createNewMediaPlayer("MainPlayer");
        } else if (event.hudlMediaPlayer == mBufferPlayer) {
            mBufferPlayer.release();
            mBufferPlayer = createNewMediaPlayer("BufferPlayer");
        } else {
            // A player that is neither current nor buffer is only released, not replaced.
            event.hudlMediaPlayer.release();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, final int percent) {
        if (!HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) return;

        int bufferPercent = percent;

        // Anything above 90 counts as fully buffered for the preload trigger only. With a report
        // of 92, preloading of the next video starts, but the event below still carries the raw
        // 92.
        if (bufferPercent > 90) {
            bufferPercent = 100;
        }

        if (bufferPercent == 100) {
            if (mIsBufferVideoLoading == false) {
                startBufferingNextVideo();
            }
        }

        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(new VideoBufferingUpdateEvent(VideoPlayerView.this, percent));
            }
        });

    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The player is compared on the main thread, so a completion from a player that
                // has been swapped out since is dropped.
                if (HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) {
                    mEventBus.post(new VideoCompletionEvent(VideoPlayerView.this));
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) {
            // On error happened for current player.
            // Release the player, recreate it and generate an error event.

            int state = mCurrentPlayer.getState();
            // In this state the error is left unhandled. Per the MediaPlayer contract, returning
            // false makes the platform call onCompletion next.
            if (state == HudlMediaPlayer.STATE_STOPPED) {
                return false;
            }
            mCurrentPlayer.release();
            mCurrentPlayer = createNewMediaPlayer("MainPlayer");

            mEventBus.post(new VideoErrorEvent(this, what, extra));
            return true;
        } else if (HudlMediaPlayer.equalToMediaPlayer(mBufferPlayer, mediaPlayer)) {
            // On Error happend for the buffer player.
            // Nullify the loading video path and indicate that we are not loading properly.
            // Create a new buffer player.
            mBufferVideoPath = null;
            // With the path cleared, startBufferingNextVideo does nothing until setNextVideoPath
            // supplies a path again.
            mIsBufferVideoLoading = false;

            mBufferPlayer.release();
            mBufferPlayer = createNewMediaPlayer("BufferPlayer");

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, int extra) {
        if (HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) {
            ThreadManager.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        if (mIsSeekOnlyModeActive == false) {
                            mEventBus.post(new VideoLoadingStartedEvent(VideoPlayerView.this));
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (mIsSeekOnlyModeActive == false) {
                            mEventBus.post(new VideoLoadingCompletedEvent(VideoPlayerView.this));
                        }
                    }
                }
            });
        }
        // Returning false leaves info handling to any other listener. Only buffering start and end
        // are reported, and never during seek-only mode.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // One-shot flag set by stopPlayback: the next measure collapses the view and surface to
        // 0x0, then clears itself so the following measure sizes to the video again.
        if (mIsDisplayCleared) {
            mIsDisplayCleared = false;
            getHolder().setFixedSize(0, 0);
            setMeasuredDimension(0, 0);
            return;
        }

        int width = getDefaultSize(mCachedVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mCachedVideoHeight, heightMeasureSpec);
        if (mCachedVideoWidth > 0 && mCachedVideoHeight > 0) {
            // Keep the video's aspect ratio
            if (mCachedVideoWidth * height > width * mCachedVideoHeight) {
                // Worked example: a 1280x720 video in a 1080x1920 exact spec gives 1280*1920 >
                // 1080*720, so height becomes 1080*720/1280 = 607 (integer division truncates) and
                // the width stays 1080.
                height = width * mCachedVideoHeight / mCachedVideoWidth;
            } else if (mCachedVideoWidth * height < width * mCachedVideoHeight) {
                // The mirror case: the available area is wider than the video's ratio, so the
                // width is shrunk and the height is kept. When both cross-products are equal, both
                // values pass through unchanged.
                width = height * mCachedVideoWidth / mCachedVideoHeight;
            }
        }

        getHolder().setFixedSize(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        if (!HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) return;

        // Post code to run on the UI Thread
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();

                // Send a ready event
                mEventBus.post(new VideoPreparedEvent(VideoPlayerView.this, getDuration()));
                mEventBus.post(new VideoBufferingUpdateEvent(VideoPlayerView.this, getBufferPercentage()));

                // This starts the preload when the buffer is already full at prepare time, in
                // addition to the trigger in onBufferingUpdate.
                if (mCurrentPlayer.getBufferPercentage() == 100) {
                    if (mIsBufferVideoLoading == false) {
                        startBufferingNextVideo();
                    }
                }
            }
        });

    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mediaPlayer, int width, int height) {
        // The surface requests a new layout when width and/or the height changes.
        if (HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) {
            mCachedVideoWidth = width;
            mCachedVideoHeight = height;
        }
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The size is cached and a layout is requested only for the current player.
                if (!HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) return;
                requestLayout();
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        Hudlog.d("onWindowVisibilityChanged()");
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            if (mPlaybackPositionReporterThread == null) {
                Hudlog.d("Now Visible, starting tracking thread");
                mPlaybackPositionReporterThread = new PlaybackPositionReporterThread();
                mPlaybackPositionReporterThread.start();
            }
        } else if (mPlaybackPositionReporterThread != null) {
            Hudlog.d("Now not Visible, killing tracking thread");
            mPlaybackPositionReporterThread.cancel();
            mPlaybackPositionReporterThread = null;

            // Detach the players from the surface
            if (mCurrentPlayer != null) {
                // Both players are detached when the view is hidden. surfaceCreated and
                // surfaceChanged attach them again through setSurfaces.
                mCurrentPlayer.setSurfaceHolder(null, false);
            }
            if (mBufferPlayer != null) {
                mBufferPlayer.setSurfaceHolder(null, false);
            }
        }
    }

    @Override
    public void pause() {
        if (canPause()) {
            mCurrentPlayer.pause();

            // Internal pauses made while scrubbing or seeking are not reported as user pauses.
            if (!mIsSeekOnlyModeActive && !mIsSeeking) {
                mEventBus.post(new VideoPauseEvent(this));
            }
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mCurrentPlayer.start();

            // Likewise, internal starts made during seeks and frame grabs raise no start events.
            if (!mIsSeekOnlyModeActive && !mIsSeeking) {
                mEventBus.post(new VideoStartEvent(this));
                // Notify listeners that the video is playing
                mEventBus.post(new InitialVideoPlayingEvent());
            }
        }
    }

    /**
     * Called when video playback is stopped
     *
     * @param keepDisplayReloadingAnimated Determines if the display is cleared
     */
    public void stopPlayback(boolean keepDisplayReloadingAnimated) {
        int state = mCurrentPlayer.getState();
        // The player is released only in these states. VideoStopEvent is sent regardless.
        if (state == HudlMediaPlayer.STATE_STARTED || state == HudlMediaPlayer.STATE_PAUSED || state == HudlMediaPlayer.STATE_PLAYBACK_COMPLETED) {
            mCurrentPlayer.release();
        }

        if (keepDisplayReloadingAnimated) {
            mIsDisplayCleared = true;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }

        mEventBus.post(new VideoStopEvent(this));
    }

    /**
     * Released HudlMediaPlayers
     */
    public void release() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.shutdown();
        }
        if (mBufferPlayer != null) {
            mBufferPlayer.shutdown();
        }

        // This unregisters from mEventBus, which was registered in init. The players are shut down
        // first.
        mEventBus.unregister(this);
    }

    /**
     * Set the surfaces on both HudlMediaPlayers
     *
     * @param surfaceHolder Surface holder to apply
     */
    private void setSurfaces(SurfaceHolder surfaceHolder) {
        Surface surface = surfaceHolder.getSurface();

        // An absent or invalid surface leaves the players and the stored holder unchanged.
        if (surface == null) {
            return;
        }

        if (surface.isValid() == false) {
            return;
        }

        mCurrentPlayer.setSurfaceHolder(surfaceHolder, true);
        mBufferPlayer.setSurfaceHolder(surfaceHolder, false);

        mSurfaceHolder = surfaceHolder;
        surfaceHolder.setKeepScreenOn(true);
    }

    /**
     * Creates a new HudlMediaPlayer with this view's listeners attached
     *
     * @param tag String to tag instance with (for logging)
     */
    public HudlMediaPlayer createNewMediaPlayer(String tag) {
        HudlMediaPlayer mediaPlayer = HudlMediaPlayer.create(tag);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);

        return mediaPlayer;
    }

    /**
     * Called with the video path of the next video the user will view, buffered once the current video is loaded
     *
     * @param videoPath
     */
    public void setNextVideoPath(String videoPath) {
        // Resetting the loading flag lets the new path be prepared at the next full-buffer
        // trigger.
        mIsBufferVideoLoading = false;
        mBufferVideoPath = videoPath;
    }

    /**
     * Plays a video path. A path the buffer player has already prepared is swapped in, drawn on
     * the surface and announced as prepared at once; any other path is loaded and prepared on the
     * current player, whose onPrepared announces it. Listeners start playback on VideoPreparedEvent.
     *
     * @param videoPath Location of the video to play
     */
    public void startPlayingVideo(String videoPath) {
        if (isVideoPathPrepared(videoPath)) {
            swapMediaPlayers();
            mCachedVideoWidth = mCurrentPlayer.getVideoWidth();
            mCachedVideoHeight = mCurrentPlayer.getVideoHeight();
            if (mSurfaceHolder != null) {
                mCurrentPlayer.setSurfaceHolder(mSurfaceHolder, true);
            }
            requestLayout();
            mEventBus.post(new VideoPreparedEvent(this, getDuration()));
        } else {
            mCurrentPlayer.setVideoPathAndPrepare(videoPath);
            startingBuffering();
        }
    }

    /**
     * Starts preparing the buffer player with the next video path, if one is set
     */
    private void startBufferingNextVideo() {
        if (mBufferVideoPath == null) {
            return;
        }

        mBufferPlayer.setVideoPathAndPrepare(mBufferVideoPath);

        mBufferPlayer.setTag("BufferPlayer");
        // The loading flag stops later buffering updates from preparing the same path again.
        mIsBufferVideoLoading = true;
    }

    /**
     * Fires off event to let other classes know that the a new video is being prepared.
     */
    private void startingBuffering() {
        // Let the background listeners know that we are showing the video
        mEventBus.post(new VideoPrepareStartedEvent(this));
        mEventBus.post(new VideoBufferingUpdateEvent(this, getBufferPercentage()));
    }

    /**
     * Swaps buffered player (loading video) into main player. The old player is released
     */
    private void swapMediaPlayers() {
        // After the swap, the released old main player occupies the buffer slot. The path is
        // cleared, so another preload needs setNextVideoPath.
        HudlMediaPlayer temp = mCurrentPlayer;
        mCurrentPlayer = mBufferPlayer;
        mBufferPlayer = temp;

        // Release Old
        temp.release();

        mBufferVideoPath = null;
        mCurrentPlayer.setTag("MainPlayer");
        mBufferPlayer.setTag("BufferPlayer");
    }

    /**
     * Determines whether or not the buffer path's current video is ready to show
     *
     * @param path Path of video in question
     * @return True or not True
     */
    public boolean isVideoPathPrepared(String path) {
        // path must be non-null. This returns true only for the same path whose preload has
        // started and whose buffer player has reached state 3.
        if (path.equals(mBufferVideoPath)) {
            if (mIsBufferVideoLoading) {
                if (mBufferPlayer != null) {
                    return (mBufferPlayer.getState() == HudlMediaPlayer.STATE_PREPARED);
                }
            }
        }
        return false;
    }

    /**
     * Set the volume of media player
     *
     * @param volume Volume for both channels
     */
    public void setVolume(float volume) {
        mCurrentPlayer.setVolume(volume, volume);
    }

    /**
     * Starts a fast rewind operation
     */
    public void startFastRewind() {
        Hudlog.v("startFastRewind()");
        startSeekOnlyMode();
        mStaggeredSeekingThread = new StaggeredSeekingThread(false, StaggeredSeekingThread.SPEED_FAST);
        mStaggeredSeekingThread.start();
    }

    /**
     * Starts a fast forward operation
     */
    public void startFastForward() {
        Hudlog.v("startFastForward()");
        startSeekOnlyMode();
        mStaggeredSeekingThread = new StaggeredSeekingThread(true, StaggeredSeekingThread.SPEED_FAST);
        mStaggeredSeekingThread.start();
    }

    /**
     * Starts a slow rewind operation
     */
    public void startSlowRewind() {
        Hudlog.v("startSlowRewind()");
        startSeekOnlyMode();
        mStaggeredSeekingThread = new StaggeredSeekingThread(false, StaggeredSeekingThread.SPEED_SLOW);
        mStaggeredSeekingThread.start();
    }

    /**
     * Starts a slow forward operation
     */
    public void startSlowForward() {
        Hudlog.v("startSlowForward()");
        startSeekOnlyMode();
        mSlowMotionThread = new SlowMotionThread();
        mSlowMotionThread.start();
    }

    /**
     * Stops a fast forward, rewind or slow motion operation
     */
    public void stopAdjustedPlaybackSpeed() {
        Hudlog.v("stopAdjustedPlaybackSpeed()");

        if (mStaggeredSeekingThread != null) {
            // The thread is cancelled before stopping seek-only mode so that it cannot move the
            // position after the final seek is chosen.
            mStaggeredSeekingThread.cancel();
            stopSeekOnlyMode(true, mStaggeredSeekingThread.getRequestedPosition());
            mStaggeredSeekingThread = null;
        }

        if (mSlowMotionThread != null) {
            mSlowMotionThread.cancel();
            stopSeekOnlyMode(false, 0);
            mSlowMotionThread = null;
        }
    }

    /**
     * Starts Seek Only Mode
     */
    public void startSeekOnlyMode() {
        // A running reconciliation thread would call start and pause during scrubbing, so it is
        // stopped first.
        if (mPlaybackStateReconciliationThread != null) {
            mPlaybackStateReconciliationThread.cancel();
        }

        mIsSeekOnlyModeActive = true;
        // The paused state must be captured before the pause() below, or it would always read as
        // paused.
        mWasPausedWhenSeekOnlyModeStarted = isPaused();

        setVolume(0.0f);
        // Because mIsSeekOnlyModeActive is already set, this pause raises no VideoPauseEvent.
        pause();

        mEventBus.post(new VideoSeekModeStartedEvent(this, getCurrentPosition()));

    }

    private boolean isPaused() {
        return mCurrentPlayer.getState() == HudlMediaPlayer.STATE_PAUSED;
    }

    /**
     * Restores the previous playback state
     */
    private void restorePlaybackStateAfterSeekOnlyModeCompleted() {
        if (mWasPausedWhenSeekOnlyModeStarted) {
            pause();

            if (DeviceHelper.isMotorolaDroidRazrLine()) {
                mPlaybackStateReconciliationThread = new PlaybackStateReconciliationThread();
                mPlaybackStateReconciliationThread.start();
            }
        } else {
            start();
        }
    }

    /**
     * Returns width of the currently playing media
     */
    public int getPlayingMediaWidth() {
        if (mCurrentPlayer == null) {
            return 0;
        }

        return mCurrentPlayer.getVideoWidth();
    }

    /**
     * Returns height of the currently playing media
     */
    public int getPlayingMediaHeight() {
        if (mCurrentPlayer == null) {
            return 0;
        }


        return mCurrentPlayer.getVideoHeight();
    }

    public boolean isStopped() {
        return mCurrentPlayer.getState() == HudlMediaPlayer.STATE_IDLE;
    }

    @Override
    public void onSeekComplete(final MediaPlayer mediaPlayer) {
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!HudlMediaPlayer.equalToMediaPlayer(mCurrentPlayer, mediaPlayer)) return;

                // A later seek is still pending on this player, so the frame grab and follow-up
                // wait for that seek's completion.
                if (mCurrentPlayer.isSeeking()) {
                    return;
                }

                // Play briefly to get one frame, then pause immediately afterwards
                start();
                // Playing for 30 ms lets one frame reach the surface. The pause thread then clears
                // mIsSeeking and either runs the queued seek or restores the pre-seek playback
                // state.
                new PauseMediaPlayerThread(30).start();

                mEventBus.post(new VideoSeekCompleteEvent(VideoPlayerView.this, getCurrentPosition()));
            }
        });


    }

    /**
     * Determines if the media player is rewinding or scrolling in slow motion
     *
     * @return Rewinding or slow mo'ing
     */
    public boolean isRewindingOrSlowMotioning() {
        return (mStaggeredSeekingThread != null || mSlowMotionThread != null);
    }

    /**
     * Determines if the video player is in "SeekOnly" mode
     * @return Is in SeekOnly Mode
     */
    public boolean isSeekOnlyMode() {
        return mIsSeekOnlyModeActive;
    }

    /**
     * Determines if video is prepared
     * @return True if the current player is in a playback state
     */
    public boolean isPrepared() {
        return isInPlaybackState();
    }

    /**
     * Inherits the currently playing media player
     * @param mediaPlayer Player to use as the current player
     * @return The previous current player
     */
    public HudlMediaPlayer swapInMediaPlayer(HudlMediaPlayer mediaPlayer) {
        Hudlog.d("swapInMediaPlayer()", mediaPlayer.getTag());
        // The incoming player must not inherit a seek-in-progress state from the old one, or
        // canSeek would block it.
        mIsSeeking = false;

        //Make sure to clean old display
        HudlMediaPlayer previousMediaPlayer = mCurrentPlayer;

        if (mCurrentPlayer.getMediaPlayerInstanceDontTouchItThough() != null) {
            mCurrentPlayer.releaseDisplay();
        }

        //Update to the newly attached mediaplayer
        mCurrentPlayer = mediaPlayer;
        // The caller becomes responsible for the returned player. This view no longer references
        // it.
        return previousMediaPlayer;
    }

    /**
     * Returns the length of buffered time
     * @return Buffer time in milliseconds
     */
    public long getBufferTime() {
        return mCurrentPlayer.getBufferTime();
    }

    /**
     * Class to report the position that the video player is currently at
     */
    public class PlaybackPositionReporterThread extends Thread {

        /**
         * The position is polled every 50 ms, and only changes are reported.
         */
        private static final int TIMER_INTERVAL = 50;
        private volatile boolean _isRunning = true;
        private int _lastReportedPosition = 0;

        private PlaybackPositionReporterThread() {
        }

        private void notifyInSeekMode(int currentPosition) {
            // No position is reported while scrubbing, seeking or with a queued seek, since those
            // paths drive the seek bar themselves. It is also suppressed in any state other than
            // 4.
            if (mIsSeekOnlyModeActive || mIsSeeking || mIsSeekOperationQueued) {
                return;
            } else if (mCurrentPlayer.getState() != HudlMediaPlayer.STATE_STARTED) {
                return;
            }

            _lastReportedPosition = currentPosition;
            mEventBus.post(new VideoPlaybackPositionUpdatedEvent(VideoPlayerView.this, currentPosition));
        }

        public void cancel() {
            _isRunning = false;
        }

        @Override
        public void run() {
            // Periodically monitors the msec position of the video playback and reports it every 50ms
            while (_isRunning) {
                // Position listeners should be notified if playback state is active
                if (isInPlaybackState()) {
                    // Report position if it has changed
                    int currentVideoPosition = getCurrentPosition();
                    if (currentVideoPosition != _lastReportedPosition) {

                        notifyInSeekMode(currentVideoPosition);
                    }
                    // The last position is updated even when the report was suppressed, so an
                    // unchanged position is not reported later.
                    _lastReportedPosition = currentVideoPosition;
                }

                SystemClock.sleep(TIMER_INTERVAL);
            }
        }
    }

    /**
     * Pauses the media player after seek operation completes
     */
    public class PauseMediaPlayerThread extends Thread {

        private int _delay;
        private boolean _restoreStateAfterPause;

        /**
         * Creates a new media player thread with the specified restore state
         * @param delay Value to set
         */
        public PauseMediaPlayerThread(int delay) {
            this(delay, true);
        }

        /**
         * Creates a new media player thread with the specified restore state
         * @param delay Value to set
         * @param restoreStateAfterPause Value to set
         */
        public PauseMediaPlayerThread(int delay, boolean restoreStateAfterPause) {
            _delay = delay;
            _restoreStateAfterPause = restoreStateAfterPause;
        }

        @Override
        public void run() {
            SystemClock.sleep(_delay);

            pause();

            // mIsSeeking must be cleared before forceSeekTo, which sets it again through seekTo.
            mIsSeeking = false;

            // A queued seek takes priority. The state restore waits until the last queued position
            // has been reached.
            if (mIsSeekOperationQueued) {
                mIsSeekOperationQueued = false;
                forceSeekTo(mQueuedSeekPosition);
            } else if (mIsSeekOnlyModeActive == false && _restoreStateAfterPause) {
                restorePlaybackStateAfterSeekOnlyModeCompleted();
            }
        }
    }

    /**
     * Checks the playback state after seek only mode and corrects it if the player keeps moving while paused
     */
    public class PlaybackStateReconciliationThread extends Thread {

        private boolean _lastPlaybackStatePlaying;
        private int _lastPlaybackPosition;
        private volatile boolean _isCancelled;

        private PlaybackStateReconciliationThread() {
        }

        private void cancel() {
            Hudlog.d("[VideoPlayer] Cancelling PlaybackStateReconciliationThread");
            _isCancelled = true;
        }

        @Override
        public void run() {
            Hudlog.w("[VideoPlayer] Motorola Droid Razr detected, running PlaybackStateReconciliationThread");
            _lastPlaybackStatePlaying = isPlaying();
            _lastPlaybackPosition = getCurrentPosition();

            // This runs 16 rounds of 250 ms, checking for about 4 s after the restore unless it is
            // cancelled.
            for (int round = 0; round < 16; round++) {
                SystemClock.sleep(250);

                if(_isCancelled) {
                    return;
                }

                boolean isPlaying = isPlaying();
                int playbackPosition = getCurrentPosition();

                // A movement of more than 100 ms between two "not playing" samples is treated as a
                // stale state. The start and pause pair below re-syncs the player.
                if (_lastPlaybackStatePlaying == false && isPlaying == false) {
                    // The position moved although the player reports that it is not playing
                    if (Math.abs(playbackPosition - _lastPlaybackPosition) > 100) {
                        Hudlog.e("[VideoPlayer] PlaybackStateReconciliationThread->MediaPlayer reporting incorrect playback state, calling pause()");
                        VideoPlayerView.this.start();
                        VideoPlayerView.this.pause();
                    } else {
                        Hudlog.d("[VideoPlayer] PlaybackStateReconciliationThread->Playback state is OK.");
                    }
                }

                _lastPlaybackStatePlaying = isPlaying;
                _lastPlaybackPosition = playbackPosition;
            }
        }
    }

    /**
     * Fires the VideoLoadingStartedEvent if a seek is still in progress after a short delay
     */
    public class NotifyLoadingStartedIfNeededThread extends Thread {

        private NotifyLoadingStartedIfNeededThread() {
        }

        @Override
        public void run() {
            super.run();

            SystemClock.sleep(250);

            // mIsSeeking is cleared by PauseMediaPlayerThread after the seek completes. If it is
            // still set here, the seek is slow enough to show loading.
            if (mIsSeeking) {
                mEventBus.post(new VideoLoadingStartedEvent(VideoPlayerView.this));
            }
        }
    }

    /**
     * Alternates playing and pausing the video to produce slow motion playback
     */
    public class SlowMotionThread extends Thread {

        static final int TIMER_INTERVAL = 50;
        private volatile boolean _isRunning = true;

        /**
         * The loop exits within one 50 ms tick of the flag being cleared.
         */
        public void cancel() {
            _isRunning = false;
        }

        @Override
        public void run() {
            int index = 0;
            while (_isRunning) {
                if (isInPlaybackState()) {

                    // This is a three-step cycle of 50 ms each: play, pause, then report. The
                    // video advances for about 50 ms of every 150 ms, roughly one third speed. The
                    // index advances only in a playback state, so the cycle holds otherwise.
                    int mod = index % 3;
                    if (mod == 0) {
                        VideoPlayerView.this.start();
                    } else if (mod == 1) {
                        pause(); // Decode one frame
                    } else if (mod == 2) {
                        mEventBus.post(new VideoPlaybackPositionUpdatedEvent(VideoPlayerView.this, getCurrentPosition())); // Report new position
                    }

                    index++;
                }

                SystemClock.sleep(TIMER_INTERVAL);
            }
        }
    }

    /**
     * Thread that handles the scrubbing forwards or backwards (performs the seek operation to a position at fixed intervals)
     */
    public class StaggeredSeekingThread extends Thread {

        public static final int SPEED_SLOW = 0;
        public static final int SPEED_FAST = 1;

        // Scrubbing Settings (reduced for slow speed)
        private static final int TIMER_INTERVAL = 30;
        /**
         * At fast speed the seek bar moves 60 ms every 30 ms tick, which is twice real time. The
         * video itself is seeked once per 240 ms of bar travel, that is every 4 ticks.
         */
        private int _seekbarIncrement = 60;
        private int _videoSeekInterval = 240;

        // Settings
        private int _currentPosition;
        private int _nextSeekPosition;
        private boolean _forward;
        private volatile boolean _isRunning = true;

        /**
         * Creates a new staggered seeking thread
         *
         * @param forward  Fast Forward if true, otherwise Fast Rewind
         * @param rateType Type of rate to perform
         */
        public StaggeredSeekingThread(boolean forward, int rateType) {
            _forward = forward;

            // Modify how fast it rewinds
            if (rateType == SPEED_SLOW) {
                // Slow speed uses a quarter of each value: 15 ms per 30 ms tick, which is half
                // real time, with a video seek every 60 ms of travel.
                _seekbarIncrement = (int) (_seekbarIncrement * 0.25f);
                _videoSeekInterval = (int) (_videoSeekInterval * 0.25f);
            }

            // Determine initial seek position
            _currentPosition = getCurrentPosition();
            // Example: starting forward at 10000 ms, the first video seek happens at 10240 ms.
            // When rewinding, the target may go negative; the branches below treat 0 as the floor.
            _nextSeekPosition = _currentPosition + (_videoSeekInterval * (forward ? 1 : -1));
        }

        /**
         * Cancels and ends seek operation
         */
        public void cancel() {
            _isRunning = false;
        }

        /**
         * Returns the position that this thread is currently requesting
         *
         * @return Requested Position of the seek thread
         */
        public int getRequestedPosition() {
            // This returns the seek bar position, not the last video seek target.
            // stopAdjustedPlaybackSpeed resumes from the position the user saw.
            return _currentPosition;
        }

        @Override
        public void run() {
            while (_isRunning) {
                if (_forward) {
                    _currentPosition += _seekbarIncrement;
                } else {
                    _currentPosition -= _seekbarIncrement;
                }

                if (_forward) {
                    _currentPosition = Math.min(_currentPosition, mCurrentPlayer.getDuration());
                } else {
                    _currentPosition = Math.max(0, _currentPosition);
                }

                // Force seek bar to position
                mEventBus.post(new VideoPlaybackPositionUpdatedEvent(VideoPlayerView.this, _currentPosition));

                // Force video to position
                if (_nextSeekPosition == 0) {
                    // Once the rewind target has reached 0, a seek to 0 is requested on every tick
                    // until the bar also reaches 0.
                    if (_currentPosition != 0) {
                        seekTo(0);
                    }
                } else if (_forward == true && _currentPosition >= _nextSeekPosition) {
                    seekTo(_nextSeekPosition);
                    _nextSeekPosition = Math.min(_nextSeekPosition + _videoSeekInterval, mCurrentPlayer.getDuration());
                } else if (_forward == false && _currentPosition <= _nextSeekPosition) {
                    seekTo(_nextSeekPosition);
                    _nextSeekPosition = Math.max(0, _nextSeekPosition - _videoSeekInterval);
                }

                SystemClock.sleep(TIMER_INTERVAL);
            }
        }
    }
}
