/*
 * Turns player state changes and seek notifications into client callbacks and timing and usage log
 * records. onPlayerStateChanged drives the flow: preparing starts a first-load measurement,
 * buffering after the first load starts a buffer measurement and a timeout, and ready closes any
 * pending seek, load or buffer measurement. onSeekTo records a seek that the next ready state
 * completes. Watched time builds up across spans that are ready and playing. cleanup flushes
 * interruptions, bandwidth samples and watched time to the logger.
 */
package com.elritec.playback.core.eventlisteners;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlaybackException;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.InformationalCallback;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.core.interfaces.SeekListener;
import com.elritec.playback.core.logging.Logger;
import com.elritec.playback.core.logging.Logger.PlaybackEvent;
import com.elritec.playback.core.logging.Logger.PlaybackFunction;
import com.elritec.playback.core.logging.Logger.PlaybackOperation;
import com.elritec.playback.core.model.BandwidthLogEvent;
import com.elritec.playback.core.model.BandwidthLogEvent.BandwidthEvent;
import com.elritec.playback.core.players.BaseExoPlayer;
import com.elritec.playback.core.players.BasePlayer;

import e.l.b.c.ExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A class for listening to playback events.
 */
public class PlaybackListener implements ExoPlayer.Listener, SeekListener {

    /** Buffering timeout duration. */
    private static final long BUFFER_TIMEOUT = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    /** If manually set to true, it is not able to receive buffering calls. */
    private boolean ignoreManualBuffering = false;

    /** Handler that determines if a buffer is too long. */
    private Handler mBufferTimeoutHandler = new Handler();

    /** Runnable that runs on timeout. */
    private Runnable mBufferTimeoutRunnable = new Runnable() {
        // Runs only if neither the ready state nor cleanup removed it within BUFFER_TIMEOUT (10000
        // ms), and reports that limit as the info value.
        @Override
        public void run() {
            if (mPlayer != null
                    && mPlayer.getCallbackManager().hasInformationCallback()) {
                mPlayer.getCallbackManager().getInformationCallback().onInformationUpdate(
                        InformationalCallback.InfoType.BUFFER_TIMEOUT, BUFFER_TIMEOUT);
            }
            // mIsBuffering stays true here, so later buffering reports do not post a new timer
            // until a ready state ends the buffer.
            logBufferTimeout();
            cancelBufferTimeout();
        }
    };

    /**
     * Supplies the callbacks, logger, position, duration and bandwidth samples; only the timeout
     * runnable checks it for null.
     */
    private BasePlayer mPlayer;
    /**
     * elapsedRealtime when the current buffer began; logBufferTime subtracts it from the current
     * time.
     */
    private long mBufferStartTime;
    /**
     * Set by onSeekTo and read by logSeekTime when the next ready state completes the seek.
     */
    private long mSeekStartTime;
    private long mSeekFromPos;
    private long mSeekToPos;
    /**
     * elapsedRealtime of the preparing state, the base for the load time.
     */
    private long mPlayStartTimeMs;
    /**
     * Watched milliseconds summed over closed playing spans; reset to 0 only after
     * logPlaybackDuration logs it.
     */
    private long mDurationMs;
    /**
     * Start of the open playing span; 0 means no span is open.
     */
    private long mDurationStart;
    /**
     * True from onSeekTo until the next ready state logs or discards the seek.
     */
    private boolean mIsSeeking;
    /**
     * True from preparing until the first ready state; buffering in this window counts toward load
     * time, not buffer time.
     */
    private boolean mIsFirstLoad;
    private boolean mIsBuffering;
    /**
     * Last playWhenReady seen; logPlaybackDuration only closes an open span when this is true.
     */
    private boolean mWasPlaying;

    /**
     * Video positions where buffering began outside a seek after the first load.
     */
    private List<Long> mPlaybackInterruptions = new ArrayList<>();

    public PlaybackListener(BasePlayer player) {
        mPlayer = player;
    }

    /**
     * Cancels the buffer timeout handler.
     */
    private void cancelBufferTimeout() {
        mBufferTimeoutHandler.removeCallbacks(mBufferTimeoutRunnable);
    }

    /**
     * Log all downloaded bandwidth information in video player
     */
    private void logBandwidthInformation() {
        // Only an exo player keeps bandwidth samples, so other players log nothing here.
        if(mPlayer instanceof BaseExoPlayer) {
            HashMap<String, Object> video = new HashMap<>();
            HashMap<String, Object> record = new HashMap<>();
            List<HashMap<String, Object>> rateSamples = new ArrayList<>();
            // Each sample becomes a map keyed by BandwidthEvent names, and all samples go into one
            // record as a list.
            for (BandwidthLogEvent sample : ((BaseExoPlayer) mPlayer).getBandwidthMeasurements()) {
                HashMap<String, Object> data = new HashMap<>();
                data.put(BandwidthEvent.Bitrate.name(), sample.getBitrateSample());
                data.put(BandwidthEvent.ElapsedMs.name(), sample.getElapsedMs());
                data.put(BandwidthEvent.Bytes.name(), sample.getDownloadedBytes());
                data.put(BandwidthEvent.VideoPosition.name(), sample.getCurrentVideoPosition());
                data.put(BandwidthEvent.PlaybackState.name(), sample.getPlaybackStateString());
                rateSamples.add(data);
            }

            record.put(PlaybackEvent.SampleDownloadRates.name(), rateSamples);
            video.put("VideoEvent", record);

            // The player's sample list is cleared after logging, so a later call does not repeat
            // samples.
            mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Quality,
                    PlaybackOperation.VideoPlayback, video);
            ((BaseExoPlayer) mPlayer).getBandwidthMeasurements().clear();
        }
    }

    /**
     * Logs the buffer time.
     */
    private void logBufferTime() {
        // Clearing the flag first lets the next buffering report start a new measurement; for
        // example, a start of 5000 and a current time of 6200 log 1200 ms.
        mIsBuffering = false;
        long dur = SystemClock.elapsedRealtime() - mBufferStartTime;
        HashMap<String, Object> video = new HashMap<>();
        HashMap<String, Object> record = new HashMap<>();
        record.put( PlaybackEvent.BufferTime.name(), dur );
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Timing,
                PlaybackOperation.VideoPlayback, video );
    }

    /**
     * Logs buffer timeout activity.
     */
    private void logBufferTimeout() {
        HashMap<String,Object>video = new HashMap<>();
        HashMap<String,Object>record = new HashMap<>();
        // 10000 / 1000 puts 10 seconds in the message.
        record.put( PlaybackEvent.BufferTimeout.name(),
                "Buffering exceeds " + BUFFER_TIMEOUT / 1000 + " seconds, warning sent to client.");
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Warning,
                PlaybackOperation.VideoPlayback, video );
    }

    /**
     * Logs the time it takes a video to load.
     */
    private void logLoadTime() {
        // Measured from the preparing state to the first ready state, including any buffering or
        // seek in between.
        long dur = SystemClock.elapsedRealtime() - mPlayStartTimeMs;
        HashMap<String, Object> video = new HashMap<>();
        HashMap<String, Object> record = new HashMap<>();
        record.put( PlaybackEvent.LoadTime.name(), dur );
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Timing,
                PlaybackOperation.VideoPlayback, video );
    }

    /**
     * Logs time that the video has been playing.
     */
    private void logPlaybackDuration() {
        HashMap<String, Object> video = new HashMap<>();
        // Closes a span that is still open; for example, 30000 ms already summed and a span opened
        // at 100000 and closed at 112000 give 42000 ms.
        if ( mWasPlaying && mDurationStart != 0 ) {
            updatePlaybackDuration();
        }
        HashMap<String, Object> record = new HashMap<>();
        record.put( PlaybackEvent.WatchedTime.name(), mDurationMs );
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Timing,
                PlaybackOperation.VideoPlayback, video );
        // Both reset so the next video's watched time starts at zero.
        mDurationStart = 0;
        mDurationMs = 0;
    }

    /**
     * Logs playback interruptions.
     */
    private void logPlaybackInterruptions() {
        HashMap<String, Object> video = new HashMap<>();
        HashMap<String, Object> record = new HashMap<>();
        record.put( PlaybackEvent.PlaybackInterruption.name(), mPlaybackInterruptions );
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Timing,
                PlaybackOperation.VideoPlayback, video );
        // Cleared after logging so the same positions are not reported twice.
        mPlaybackInterruptions.clear();
    }

    /**
     * Determines if playback has started.
     */
    private void logPlaybackReady() {
        // Acts only on the first ready state after preparing, and records the video duration on
        // the logger.
        if ( mIsFirstLoad ) {
            mIsFirstLoad = false;
            mPlayer.getLogger().setDuration( mPlayer.getVideoDuration() );
            logLoadTime();
        }
    }

    /**
     * Logs the buffer time if a buffer was in progress.
     */
    private void logPossibleBufferTime() {
        // Buffering during the first load or during a seek is not logged here; a seek's buffering
        // is folded into the seek time instead.
        if ( !mIsFirstLoad && !mIsSeeking && mIsBuffering) {
            logBufferTime();
        }
    }

    /**
     * Logs the seek time if a seek was in progress.
     */
    private void logPossibleSeekTime() {
        // A buffer that began during the seek becomes part of the seek time, so the flag is
        // cleared and the timer is cancelled before logPossibleBufferTime runs.
        if ( mIsSeeking && !mIsFirstLoad ) {
            if ( mIsBuffering ) {
                mIsBuffering = false;
                cancelBufferTimeout();
            }
            logSeekTime();
        } else if ( mIsFirstLoad ) {
            // A seek before the first READY is part of load time.
            mIsSeeking = false;
        }
    }

    /**
     * Logs the time it takes a video to seek.
     */
    private void logSeekTime() {
        // For example, a seek started at 20000 and ready at 20800 logs 800 ms, along with both
        // positions.
        mIsSeeking = false;
        long dur = SystemClock.elapsedRealtime() - mSeekStartTime;
        HashMap<String, Object> video = new HashMap<>();
        HashMap<String, Object> record = new HashMap<>();
        record.put( PlaybackEvent.SeekTime.name(), dur );
        record.put( "Position", mSeekToPos );
        record.put( "PreviousPosition", mSeekFromPos );
        video.put( "VideoEvent", record );
        mPlayer.getLogger().logUsage(PlaybackListener.class, PlaybackFunction.Timing,
                PlaybackOperation.VideoPlayback, video );
    }

    /**
     * Updates playback duration.
     */
    private void updatePlaybackDuration() {
        // Adds the open span to the total and closes it by zeroing its start.
        mDurationMs += SystemClock.elapsedRealtime() - mDurationStart;
        mDurationStart = 0;
    }

    /**
     * Cleans up listener.
     */
    public void cleanup() {
        // The timer is cancelled first so it cannot fire after teardown; interruptions are logged
        // only when there are any.
        cancelBufferTimeout();
        if ( mPlaybackInterruptions != null && !mPlaybackInterruptions.isEmpty() ) {
            logPlaybackInterruptions();
        }
        logBandwidthInformation();
        logPlaybackDuration();
    }

    /**
     * Commit notifications need no handling.
     */
    @Override
    public void onPlayWhenReadyCommitted() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // The client learns only the error type; the exception message goes to the error log.
        if (mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(
                    ErrorCallback.ErrorType.PLAYER_ERROR);
        }
        mPlayer.getLogger().E(PlaybackListener.class, "OnPlayerError()", "PlayerError:" + e.getMessage());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // 4: ready
        if (state == 4 && playWhenReady) {
            // A playing span opens only in the ready state with playWhenReady set; any other state
            // or paused flag closes an open span.
            mDurationStart = SystemClock.elapsedRealtime();
        } else {
            if (mDurationStart != 0) {
                updatePlaybackDuration();
            }
        }

        // Saved for logPlaybackDuration, which decides at cleanup whether a span is still open.
        mWasPlaying = playWhenReady;

        switch (state) {
            case 1: // idle
                if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                    mPlayer.getCallbackManager().getPlaybackCallback()
                            .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.IDLE);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Idle");
                break;
            case 2: // preparing
                // Each preparing state restarts the load measurement and suppresses buffer
                // tracking until the next ready state.
                mIsFirstLoad = true;
                mPlayStartTimeMs = SystemClock.elapsedRealtime();
                if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                    mPlayer.getCallbackManager().getPlaybackCallback()
                            .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PREPARING);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Preparing");
                break;
            case 3: // buffering
                // When set, a buffering report is dropped entirely, including the callback and
                // debug log.
                if (ignoreManualBuffering) {
                    break;
                }
                // Tracking starts once per buffer and never during the first load; repeated
                // buffering reports only repeat the callback.
                if (!mIsBuffering && !mIsFirstLoad) {
                    // Buffering caused by a seek is not counted as a playback interruption.
                    if (!mIsSeeking) {
                        mPlaybackInterruptions.add(new Long(mPlayer.getVideoPosition()));
                    }

                    mIsBuffering = true;
                    mBufferStartTime = SystemClock.elapsedRealtime();
                    mBufferTimeoutHandler.postDelayed(mBufferTimeoutRunnable, BUFFER_TIMEOUT);
                }
                if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                    mPlayer.getCallbackManager().getPlaybackCallback()
                            .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.BUFFERING);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Buffering");
                break;
            case 4: // ready
                // Order matters: the seek step clears seek-caused buffering and resets a seek
                // during the first load, the ready step then ends the first load, and only then is
                // a plain buffer logged.
                logPossibleSeekTime();
                logPlaybackReady();
                logPossibleBufferTime();
                // Cancelled in every ready case, even when no buffer was being tracked.
                cancelBufferTimeout();

                // playWhenReady decides whether the client hears PLAYING or PAUSED.
                if (playWhenReady) {
                    if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                        mPlayer.getCallbackManager().getPlaybackCallback()
                                .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PLAYING);
                    }
                    Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Started");
                } else {
                    if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                        mPlayer.getCallbackManager().getPlaybackCallback()
                                .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PAUSED);
                    }
                    Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Paused");
                }
                break;
            case 5: // ended
                if (mPlayer.getCallbackManager().hasPlayerCallback()) {
                    mPlayer.getCallbackManager().getPlaybackCallback()
                            .onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Ended");
                break;
        }
    }

    @Override
    public void onSeekTo(long seekFromPos, long seekToPos) {
        // Starts a seek measurement that the next ready state logs, or discards if the first load
        // is still underway.
        mIsSeeking = true;
        mSeekStartTime = SystemClock.elapsedRealtime();
        mSeekFromPos = seekFromPos;
        mSeekToPos = seekToPos;
        mIsSeeking = true;
    }

    /**
     * When true, buffering state changes reported by the player are ignored.
     *
     * @param ignoreManualBuffering whether buffering state changes are ignored
     */
    public void setIgnoreManualBuffering( boolean ignoreManualBuffering ) {
        // While set, buffering reports start no timer, record no interruption and send no
        // callback.
        this.ignoreManualBuffering = ignoreManualBuffering;
    }

}
