/*
 * Turns player events into usage timings and client callbacks for one player. State changes drive
 * shared flags (isFirstLoad, isBuffering, isSeeking, wasPlaying) and clocks read from
 * SystemClock.elapsedRealtime(). The first READY logs load time, a later BUFFERING-to-READY span
 * logs buffer time, and a READY after onSeekTo logs seek time. Watched time builds up across play
 * and pause segments and is reported, with the interruption list, only when cleanup() is called.
 * Errors, state changes and clip changes go to whichever of the three optional callbacks is
 * non-null.
 */
package com.elritec.playback.core.eventlisteners

import android.os.Handler
import android.os.SystemClock

import com.google.android.exoplayer2.ExoPlaybackException
import com.elritec.playback.core.BasicPlayer2
import com.elritec.playback.core.PlaylistPlayer2
import com.elritec.playback.core.cLog
import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.core.callbacks.PlayerErrorCallback
import com.elritec.playback.core.callbacks.PlaylistCallback
import com.elritec.playback.core.interfaces.SeekListener
import com.elritec.playback.core.logging.Logger

import e.l.b.d.Player
import e.l.b.d.PlaybackParameters
import e.l.b.d.Timeline
import e.l.b.d.a0.TrackSelectionArray
import e.l.b.d.y.TrackGroupArray

import java.util.concurrent.TimeUnit

/**
 * All three callbacks are nullable and every forwarding site uses a safe call, so a missing
 * callback only skips that notification while logging still runs.
 */
class ExoPlayerEventListener(private val videoPlayer: BasicPlayer2,
                             private val errorCallback: PlayerErrorCallback?,
                             private val playbackCallback: PlaybackCallback?,
                             private val playlistCallback: PlaylistCallback?) : Player.EventListener, SeekListener {

    /**
     * Set by the first PLAYING state or by a clip change in onPositionDiscontinuity; while false,
     * the next PLAYING state on a PlaylistPlayer2 reports the current clip.
     */
    private var haveNotifiedFirstClip: Boolean = false

    private var bufferStartTime: Long = 0L
    /**
     * Watched time accumulated so far, in milliseconds; durationStart holds the elapsedRealtime()
     * at which the running play segment began, or 0 when no segment is being timed.
     */
    private var durationMs: Long = 0L
    private var durationStart: Long = 0L
    private var isBuffering: Boolean = false
    private var isSeeking: Boolean = false
    private var playStartTimeMs: Long = 0L
    /**
     * Last clip position seen by onPositionDiscontinuity; it starts at 0, so staying on the first
     * clip never reports a change.
     */
    private var savedWindowIndex: Int = 0
    private var seekFromPos: Long = 0L
    private var seekStartTime: Long = 0L
    private var seekToPos: Long = 0L
    /**
     * Latest playWhenReady, read by logPlaybackDuration to decide whether a segment is still
     * running.
     */
    private var wasPlaying: Boolean = false

    // Limits and flags for buffer timing.
    private val bufferTimeout: Long = TimeUnit.MILLISECONDS.convert(10L, TimeUnit.SECONDS)
    /**
     * Stays true until the first READY, so the initial BUFFERING counts as load time rather than
     * buffer time.
     */
    private var isFirstLoad: Boolean = true

    // List of recorded interruptions.
    private val playbackInterruptions: MutableList<Long> = arrayListOf()

    // Timeout handling
    private val bufferTimeoutHandler = Handler()
    /**
     * Fires only if no READY cancels it within bufferTimeout (10 000 ms) of entering BUFFERING; it
     * logs a warning and removes itself, leaving isBuffering set so the later READY still logs the
     * full buffer time.
     */
    private val bufferTimeoutRunnable = object : Runnable {
        override fun run() {
            logBufferTimeout()
            cancelBufferTimeout()
        }
    }

    private fun cancelBufferTimeout() {
        bufferTimeoutHandler.removeCallbacks(bufferTimeoutRunnable)
    }

    /**
     * Clears isBuffering before logging so the same span is not reported twice; e.g. entering
     * BUFFERING at 120 000 ms and READY at 121 500 ms logs 1 500.
     */
    private fun logBufferTime() {
        isBuffering = false
        val bufferTime = SystemClock.elapsedRealtime() - bufferStartTime
        videoPlayer.logger.logUsage(this::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.BufferTime.name to bufferTime)))
    }

    private fun logBufferTimeout() {
        val bufferTimeoutMessage = "Buffering exceeds " + bufferTimeout / 1000 + " seconds, warning sent to client."
        videoPlayer.logger.logUsage(com.elritec.playback.core.eventlisteners.PlaybackListener::class.java,
                Logger.PlaybackFunction.Warning,
                Logger.PlaybackOperation.VideoPlayback,
                hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.BufferTimeout.name to bufferTimeoutMessage))
        )
    }

    private fun logLoadTime() {
        // playStartTimeMs is set only by the BUFFERING branch while isFirstLoad is true, so this
        // measures from the last such BUFFERING to the first READY.
        val loadTime = SystemClock.elapsedRealtime() - playStartTimeMs
        videoPlayer.logger.logUsage(this::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.LoadTime.name to loadTime)))
    }

    private fun logPlaybackDuration() {
        // A segment still running while playing is folded in first; e.g. durationMs 2 000 plus a
        // segment started at 5 000 with now at 8 000 logs 5 000.
        if (wasPlaying && durationStart != 0L) {
            updatePlaybackDuration()
        }
        videoPlayer.logger.logUsage(com.elritec.playback.core.eventlisteners.PlaybackListener::class.java,
                Logger.PlaybackFunction.Timing,
                Logger.PlaybackOperation.VideoPlayback,
                hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.WatchedTime.name to durationMs))
        )
        // Both counters are reset after logging, so a later call starts watched time from zero.
        durationStart = 0
        durationMs = 0
    }

    /**
     * Records the list of playback interruptions and clears it.
     */
    private fun logPlaybackInterruptions() {
        videoPlayer.logger.logUsage(this::class.java, Logger.PlaybackFunction.Warning, Logger.PlaybackOperation.VideoPlayback, hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.PlaybackInterruption.name to playbackInterruptions)))
        playbackInterruptions.clear()
    }

    private fun logPlaybackReady() {
        // Runs once: the first READY hands the player's duration to the logger and logs load time.
        if (isFirstLoad) {
            isFirstLoad = false
            videoPlayer.logger.setDuration(videoPlayer.videoDuration)
            logLoadTime()
        }
    }

    /**
     * This method checks the buffering case to see if the reason we're restarted is due to buffer.
     * Once ready, it'll report back.
     */
    private fun logPossibleBufferTime() {
        // Skipped on first load, since that span is load time, and while a seek is pending, since
        // a seek that overlapped buffering is logged as seek time instead.
        if (!isFirstLoad && !isSeeking && isBuffering) {
            logBufferTime()
        }
    }

    private fun logPossibleSeekTime() {
        // A seek flagged during the first load is dropped rather than logged; the else branch only
        // clears isSeeking.
        if (isSeeking && !isFirstLoad) {
            // if we're both seeking, and the player was buffering, we'll discard buffering and notate
            // that the seek time was the entire interruption
            if (isBuffering) {
                isBuffering = false
                cancelBufferTimeout()
            }

            logSeekTime()
        } else {
            isSeeking = false
        }
    }

    private fun logSeekTime() {
        isSeeking = false
        // Measured from onSeekTo to the READY that follows, and logged with the target and
        // previous positions.
        val seekTime = SystemClock.elapsedRealtime() - seekStartTime
        videoPlayer.logger.logUsage(this::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, hashMapOf("VideoEvent" to hashMapOf(Logger.PlaybackEvent.SeekTime.name to seekTime,
                "Position" to seekToPos,
                "PreviousPosition" to seekFromPos)))
    }

    private fun updatePlaybackDuration() {
        // Adds the segment since durationStart and marks none running; callers check durationStart
        // != 0 first so an unstarted clock is never added.
        durationMs += SystemClock.elapsedRealtime() - durationStart
        durationStart = 0
    }

    /**
     * Cancels the pending timeout first so it cannot fire after teardown, then reports
     * interruptions and watched time, which also resets the duration counters.
     */
    fun cleanup() {
        cancelBufferTimeout()
        logPlaybackInterruptions()
        logPlaybackDuration()
    }

    // Player.EventListener callbacks: onLoadingChanged(),
    // onPlaybackParametersChanged(), onPlayerError(),
    // onPlayerStateChanged(), onPositionDiscontinuity(),
    // onTimelineChanged() and onTracksChanged()
    override fun onLoadingChanged(isLoading: Boolean) {
        cLog("onLoadingChanged(): isLoading:" + isLoading)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        cLog("onPlaybackParametersChanged(): pitch:" + playbackParameters?.pitch +
                " speed:" + playbackParameters?.speed)
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        cLog("onPlayerError(): cause:" + error?.cause)
        cLog("onPlayerError(): message:" + error?.message)
        error?.stackTrace?.let { stackTrace ->
            stackTrace.forEach { element -> cLog("onPlayerError(): stackTrack: " + element) }
        }

        // send relevant data back through the callback interface
        var errorState = PlayerErrorCallback.ErrorState.UnknownError
        // Classification is a substring match on the cause's text; a null error or cause leaves
        // UnknownError and passes a null cause to the callback.
        if (error?.cause?.toString()?.contains("Unable to connect") == true) {
            errorState = PlayerErrorCallback.ErrorState.NetworkError
        }

        errorCallback?.onError(errorState, error?.cause?.toString())

        // Log the error
        videoPlayer.logger.E(this::class.java, "OnPlayerError()",
                "ErrorType:" + errorState.name + ", ErrorCause:" + error?.cause +
                        ", PlayerError:" + error?.message)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        cLog("onPlayerStateChanged(): playWhenReady:" + playWhenReady +
                " playbackState:" + playbackState)

        // Recorded before the state is handled, so logPlaybackDuration sees the most recent
        // playWhenReady.
        wasPlaying = playWhenReady

        when (playbackState) {
            Player.STATE_IDLE -> {
                cLog("onPlayerStateChanged(): idle")
                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.IDLE)
            }
            Player.STATE_BUFFERING -> {
                // This is really the 'load' case where we begin loading chunks/media
                if (isFirstLoad) {
                    // Each BUFFERING before the first READY restarts this clock, so load time
                    // covers only the last one.
                    playStartTimeMs = SystemClock.elapsedRealtime()
                }

                // Start timing the buffering.
                if (!isBuffering && !isFirstLoad) {
                    isBuffering = true
                    bufferStartTime = SystemClock.elapsedRealtime()

                    // Start the timer to see if we're buffering exorbitantly.
                    bufferTimeoutHandler.postDelayed(bufferTimeoutRunnable, bufferTimeout)
                }

                cLog("onPlayerStateChanged(): buffering")

                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.BUFFERING)
            }
            Player.STATE_ENDED -> {
                cLog("onPlayerStateChanged(): ended")
                // Folds the running segment into durationMs and stops the clock when media ends.
                if (durationStart != 0L) {
                    updatePlaybackDuration()
                }
                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED)
            }
        }

        // READY has no branch in the when above and is handled here; the play clock restarts at
        // now when playing and stops when paused.
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                if (durationStart != 0L) {
                    updatePlaybackDuration()
                }
                durationStart = SystemClock.elapsedRealtime()
            } else {
                if (durationStart != 0L) {
                    updatePlaybackDuration()
                }
            }

            // Ready log execution.
            logPossibleSeekTime()
            // Seek is checked first because it clears isBuffering when both overlap, so
            // logPossibleBufferTime then skips that span.
            logPlaybackReady()
            logPossibleBufferTime()

            // Cancel the runnable that logs a warning if buffering takes too long.
            cancelBufferTimeout()

            if (!playWhenReady) {
                cLog("onPlayerStateChanged(): paused")

                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PAUSED)
            } else {
                cLog("onPlayerStateChanged(): playing")

                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PLAYING)

                // Sent at most once from here, since nothing shown resets the flag; positions come
                // from the player's current clip and playable positions.
                if (!haveNotifiedFirstClip) {
                    // force the first play callback event to go through
                    haveNotifiedFirstClip = true
                    if (videoPlayer is PlaylistPlayer2) {
                        playlistCallback?.onClipChanged(videoPlayer.currentClipPosition,
                                videoPlayer.currentPlayablePosition)
                    }
                }
            }
        }
    }

    override fun onPositionDiscontinuity() {
        cLog("onPositionDiscontinuity(): detected")
        if (videoPlayer is PlaylistPlayer2) {
            val windowIndex = videoPlayer.currentClipPosition
            // Only a change of clip position is reported, with 0 as the playable position; it also
            // marks the first clip as notified so PLAYING will not repeat it.
            if (savedWindowIndex != windowIndex) {
                haveNotifiedFirstClip = true
                savedWindowIndex = windowIndex
                cLog("onPositionDiscontinuity(): newClipDetected:" + savedWindowIndex)

                // That window position changed, so update our tracking and use the callback
                playlistCallback?.onClipChanged(windowIndex, 0)
            }
        }
    }

    // SeekListener callback: records where and when a seek started.
    override fun onSeekTo(seekFromPos: Long, seekToPos: Long) {
        // Only recorded here; the next READY turns these values into a seek-time entry through
        // logPossibleSeekTime.
        seekStartTime = SystemClock.elapsedRealtime()
        this.seekFromPos = seekFromPos
        this.seekToPos = seekToPos
        isSeeking = true
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {
        cLog("onTimelineChanged(): isEmpty:" + timeline?.isEmpty +
                " periodCount:" + timeline?.periodCount + " windowCount:" + timeline?.windowCount)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        cLog("onTracksChanged(): trackGroups:" + trackGroups?.length +
                " trackSelections:" + trackSelections?.length)
        // Notifies the player on every track change after logging the counts.
        videoPlayer.setTrackChanged()
    }

}
