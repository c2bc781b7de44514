/*
 * Turns ExoPlayer state changes and seek notices into client callbacks and usage-log events for
 * one player. onPlayerStateChanged drives everything: PREPARING marks a first load and starts the
 * load timer, and BUFFERING after that load starts a buffer timer and a ten-second timeout. READY
 * closes whichever seek, load or buffer measurement is open, then reports playing or paused.
 * Watched time adds up across the stretches that are both ready and playing. onSeekTo must come
 * before the buffering it causes, so that the stall is logged as a seek and not as an
 * interruption. cleanup cancels any pending timeout and flushes interruptions, bandwidth samples
 * and watched time.
 */
package com.elritec.legacy_playback.core.eventlisteners;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.core.interfaces.SeekListener;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.model.BandwidthLogEvent;
import com.elritec.legacy_playback.core.players.BaseExoPlayer;
import com.elritec.legacy_playback.core.players.BasePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackListener implements ExoPlayer.Listener, SeekListener {

    /**
     * Ten seconds in milliseconds, so 10000.
     */
    private static final long BUFFER_TIMEOUT = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);
    private BasePlayer mPlayer;
    /**
     * When true, BUFFERING reports return early and skip the interruption record, the buffer timer
     * and the BUFFERING callback. The watched-time bookkeeping above the switch still runs.
     */
    private boolean ignoreManualBuffering = false;
    private long mBufferStartTime;
    private boolean mIsBuffering;
    /**
     * Set on PREPARING and cleared by the first READY in logPlaybackReady. While it is set, stalls
     * are not timed and seeks are not logged, because both count toward load time.
     */
    private boolean mIsFirstLoad;
    private long mSeekStartTime;
    private long mSeekFromPos;
    private long mSeekToPos;
    private boolean mIsSeeking;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, so the
     * timeout runs on that thread.
     */
    private Handler mBufferTimeoutHandler = new Handler();
    /**
     * Runs only if READY has not arrived within BUFFER_TIMEOUT of the stall starting. It leaves
     * mIsBuffering set, so a later READY still logs the full buffer time.
     */
    private Runnable mBufferTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPlayer != null && mPlayer.getCallbackManager().hasInformationCallback()){
                mPlayer.getCallbackManager().getInformationCallback().onInformationUpdate(InformationalCallback.InfoType.BUFFER_TIMEOUT, BUFFER_TIMEOUT);
            }
            logBufferTimeout();
            cancelBufferTimeout();
        }
    };
    private long mPlayStartTimeMs;
    /**
     * Total watched milliseconds. mDurationStart is 0 when no watched stretch is open.
     */
    private long mDurationMs;
    private boolean mWasPlaying;
    private long mDurationStart;
    /**
     * Video positions where a stall began that was not caused by a seek. They are flushed in
     * cleanup.
     */
    private List<Long> mPlaybackInterruptions = new ArrayList<>();


    public PlaybackListener(BasePlayer player){
        mPlayer = player;
    }

    private void cancelBufferTimeout() {
        mBufferTimeoutHandler.removeCallbacks(mBufferTimeoutRunnable);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        if(mPlayer.getCallbackManager().hasErrorCallback()) {
            mPlayer.getCallbackManager().getErrorCallback().onPlaybackError(ErrorCallback.ErrorType.PLAYER_ERROR);
        }
        mPlayer.getLogger().E(PlaybackListener.class, "OnPlayerError()", "PlayerError:" + e.getMessage());
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Opens a watched stretch when the player is ready and playing, and closes any open
        // stretch on every other state. For example, ready and playing at 1000 then paused at 4000
        // adds 3000.
        if(playbackState == ExoPlayer.STATE_READY && playWhenReady){
            mDurationStart = SystemClock.elapsedRealtime();
        }
        else if(mDurationStart != 0){
            updatePlaybackDuration();
        }

        // logPlaybackDuration reads this at cleanup to decide whether a stretch is still running.
        mWasPlaying = playWhenReady;

        switch (playbackState){
            case ExoPlayer.STATE_BUFFERING:
                if (ignoreManualBuffering){
                    return;
                }

                // A stall during first load belongs to load time. A stall that is already being
                // timed is not restarted, so at most one timeout is pending.
                if(!mIsBuffering && !mIsFirstLoad) {
                    // Stalls caused by a seek are timed but are not counted as interruptions.
                    if(!mIsSeeking){
                        mPlaybackInterruptions.add(new Long(mPlayer.getVideoPosition()));
                    }

                    mIsBuffering = true;
                    mBufferStartTime = SystemClock.elapsedRealtime();

                    mBufferTimeoutHandler.postDelayed(mBufferTimeoutRunnable, BUFFER_TIMEOUT);
                }

                // The callback goes out on every BUFFERING report, including repeats and
                // first-load buffering.
                if(mPlayer.getCallbackManager().hasPlayerCallback()){
                    mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.BUFFERING);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Buffering");

                break;
            case ExoPlayer.STATE_ENDED:
                if(mPlayer.getCallbackManager().hasPlayerCallback()){
                    mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Ended");
                break;
            case ExoPlayer.STATE_IDLE:
                if(mPlayer.getCallbackManager().hasPlayerCallback()){
                    mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.IDLE);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Idle");
                break;
            case ExoPlayer.STATE_PREPARING:
                // Re-set on every prepare, so preparing again times a fresh load.
                mIsFirstLoad = true;
                mPlayStartTimeMs = SystemClock.elapsedRealtime();

                if(mPlayer.getCallbackManager().hasPlayerCallback()) {
                    mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PREPARING);
                }
                Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Preparing");

                break;
            case ExoPlayer.STATE_READY:
                // Order matters. The seek check runs while mIsFirstLoad still shows whether the
                // seek happened during load. It also clears mIsBuffering for a seek stall, so
                // logPossibleBufferTime does not log that stall twice.
                logPossibleSeekTime();
                logPlaybackReady();
                logPossibleBufferTime();
                // The player is ready, so a pending timeout no longer applies.
                cancelBufferTimeout();

                if(playWhenReady){
                    if(mPlayer.getCallbackManager().hasPlayerCallback()) {
                        mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PLAYING);
                    }
                    Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Started");
                }
                else{
                    if(mPlayer.getCallbackManager().hasPlayerCallback()) {
                        mPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PAUSED);
                    }
                    Logger.D(PlaybackListener.class, "onPlayerStateChanged()", "Playback Paused");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts a seek measurement that the next READY closes in logPossibleSeekTime.
     */
    @Override
    public void onSeekTo(long seekFromPos, long seekToPos) {
        mIsSeeking = true;
        mSeekStartTime = SystemClock.elapsedRealtime();
        mSeekFromPos = seekFromPos;
        mSeekToPos = seekToPos;
        mIsSeeking = true;
    }

    /**
     * Call this when the session ends. It clears interruptions and bandwidth samples and zeroes
     * watched time, so a second call logs only what happened after the first.
     */
    public void cleanup(){
        cancelBufferTimeout();

        if(mPlaybackInterruptions != null && !mPlaybackInterruptions.isEmpty()){
            logPlaybackInterruptions();
        }
        logBandwidthInformation();
        logPlaybackDuration();
    }

    private void logBandwidthInformation() {
        // Only BaseExoPlayer exposes bandwidth samples, so other players log nothing here.
        if(mPlayer instanceof BaseExoPlayer) {
            HashMap<String, Object> logEvent = new HashMap<>();
            HashMap<String, Object> videoEvent = new HashMap<>();

            List<HashMap<String, Object>> mDownloadRateSamples = new ArrayList<>();
            List<BandwidthLogEvent> bandwidthMeasurements = ((BaseExoPlayer) mPlayer).getBandwidthMeasurements();
            // Each sample becomes a map keyed by BandwidthEvent names. The list is nested under
            // SampleDownloadRates inside VideoEvent.
            for (BandwidthLogEvent bandwidthLogEvent : bandwidthMeasurements) {
                HashMap<String, Object> sampleEvent = new HashMap<>();
                sampleEvent.put(BandwidthLogEvent.BandwidthEvent.Bitrate.name(), bandwidthLogEvent.getBitrateSample());
                sampleEvent.put(BandwidthLogEvent.BandwidthEvent.ElapsedMs.name(), bandwidthLogEvent.getElapsedMs());
                sampleEvent.put(BandwidthLogEvent.BandwidthEvent.Bytes.name(), bandwidthLogEvent.getDownloadedBytes());
                sampleEvent.put(BandwidthLogEvent.BandwidthEvent.VideoPosition.name(), bandwidthLogEvent.getCurrentVideoPosition());
                sampleEvent.put(BandwidthLogEvent.BandwidthEvent.PlaybackState.name(), bandwidthLogEvent.getPlaybackStateString());

                mDownloadRateSamples.add(sampleEvent);
            }
            videoEvent.put(Logger.PlaybackEvent.SampleDownloadRates.name(), mDownloadRateSamples);
            logEvent.put("VideoEvent", videoEvent);

            // Log bandwidth event
            mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Quality, Logger.PlaybackOperation.VideoPlayback, logEvent);

            ((BaseExoPlayer) mPlayer).getBandwidthMeasurements().clear(); // clear the log.
        }
    }

    /**
     * Logs the time from the start of the stall to READY. For example, a stall starting at 5000
     * that becomes ready at 7500 logs 2500.
     */
    private void logBufferTime() {
        mIsBuffering = false;

        long bufferTime = SystemClock.elapsedRealtime() - mBufferStartTime;
        HashMap<String, Object> logEvent = new HashMap<>();
        HashMap<String, Object> videoEvent = new HashMap<>();

        videoEvent.put(Logger.PlaybackEvent.BufferTime.name(), bufferTime);

        logEvent.put("VideoEvent", videoEvent);
        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, logEvent);
    }

    private void logBufferTimeout() {
        HashMap<String, Object> logEvent = new HashMap<>();
        HashMap<String, Object> videoEvent = new HashMap<>();

        // BUFFER_TIMEOUT / 1000 gives 10, the timeout in seconds for the message.
        videoEvent.put(Logger.PlaybackEvent.BufferTimeout.name(), "Buffering exceeds " + BUFFER_TIMEOUT / 1000 + " seconds, warning sent to client.");

        logEvent.put("VideoEvent", videoEvent);
        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Warning, Logger.PlaybackOperation.VideoPlayback, logEvent);
    }

    private void logLoadTime() {
        // Measured from PREPARING to the first READY, so it includes any seek made during load.
        long loadTime = SystemClock.elapsedRealtime() - mPlayStartTimeMs;

        HashMap<String, Object> logEvent = new HashMap<>();
        HashMap<String, Object> videoEvent = new HashMap<>();

        videoEvent.put(Logger.PlaybackEvent.LoadTime.name(), loadTime);

        logEvent.put("VideoEvent", videoEvent);
        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, logEvent);
    }

    private void logPlaybackDuration(){
        HashMap<String, Object> logEvent = new HashMap<>();
        // If playback is still running, the open stretch is closed first so time up to cleanup is
        // counted. For example, 3000 already stored plus 2000 since the last READY logs 5000.
        if(mWasPlaying && mDurationStart != 0){
            updatePlaybackDuration();
        }
        HashMap<String, Object> videoEvent = new HashMap<>();

        videoEvent.put(Logger.PlaybackEvent.WatchedTime.name(), mDurationMs);

        logEvent.put("VideoEvent", videoEvent);
        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, logEvent);

        // Reset so the next session starts from zero.
        mDurationStart = 0;
        mDurationMs = 0;
    }

    private void logPlaybackInterruptions() {
        HashMap<String, Object> logEvent = new HashMap<>();
        HashMap<String, Object> videoEvent = new HashMap<>();

        videoEvent.put(Logger.PlaybackEvent.PlaybackInterruption.name(), mPlaybackInterruptions);

        logEvent.put("VideoEvent", videoEvent);

        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, logEvent);

        mPlaybackInterruptions.clear();
    }

    private void logPlaybackReady() {
        if(mIsFirstLoad){
            mIsFirstLoad = false;
            // Hands the video duration to the logger once per load, at the first READY.
            mPlayer.getLogger().setDuration(mPlayer.getVideoDuration());
            logLoadTime();
        }
    }

    private void logPossibleBufferTime() {
        // Skipped during first load, and when a seek is in progress, because logPossibleSeekTime
        // handles that stall.
        if(!mIsFirstLoad && !mIsSeeking) {
            if(mIsBuffering) {
                logBufferTime();
            }
        }
    }

    private void logPossibleSeekTime() {
        // A stall caused by the seek is dropped as buffering and its timeout is cancelled, so the
        // whole wait is logged as seek time. A seek with no stall is still logged, from onSeekTo
        // to READY.
        if(mIsSeeking && !mIsFirstLoad) {
            if(mIsBuffering){
                mIsBuffering = false;
                cancelBufferTimeout();
            }

            logSeekTime();
        }
        else if(mIsFirstLoad) {
            // A seek before the first READY is part of load time.
            mIsSeeking = false;
        }
    }

    private void logSeekTime() {
        mIsSeeking = false;
        // For example, onSeekTo at 20000 and READY at 20800 logs 800, along with the target and
        // previous positions.
        long seekTime = SystemClock.elapsedRealtime() - mSeekStartTime;
        HashMap<String, Object> logEvent = new HashMap<>();
        HashMap<String, Object> videoEvent = new HashMap<>();

        videoEvent.put(Logger.PlaybackEvent.SeekTime.name(), seekTime);
        videoEvent.put("Position", mSeekToPos);
        videoEvent.put("PreviousPosition", mSeekFromPos);

        logEvent.put("VideoEvent", videoEvent);
        mPlayer.getLogger().logUsage(PlaybackListener.class, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, logEvent);
    }

    private void updatePlaybackDuration(){
        // Adds the open stretch to the total and closes it, so the same time is never counted
        // twice.
        mDurationMs += SystemClock.elapsedRealtime() - mDurationStart;
        mDurationStart = 0;
    }

    /**
     * Controls whether later BUFFERING reports are ignored; see ignoreManualBuffering.
     */
    public void setIgnoreManualBuffering(boolean ignoreBuffering){
        ignoreManualBuffering = ignoreBuffering;
    }
}
