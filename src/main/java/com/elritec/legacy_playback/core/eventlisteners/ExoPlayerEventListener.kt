/*
 * Turns media3 Player.Listener events and SeekListener seek notices into status updates for a
 * PlaybackCallback, errors for a PlayerErrorCallback, clip changes for a PlaylistCallback, and
 * timing metrics sent to the player's logger. Mutable fields carry state between callbacks:
 * onSeekTo and STATE_BUFFERING open a seek or rebuffer interval, and the next STATE_READY closes
 * it and logs its length. Watched time accumulates in durationMs across READY and ENDED
 * transitions, while a 10-second timer posts a warning if a rebuffer does not reach READY.
 * cleanup() cancels that timer and flushes the interruption and watched-time totals, which are
 * then reset.
 */
package com.elritec.legacy_playback.core.eventlisteners

import android.os.Handler
import android.os.SystemClock
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import com.elritec.legacy_playback.core.BasicPlayer2
import com.elritec.legacy_playback.core.PlaylistPlayer2
import com.elritec.legacy_playback.core.cLog
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.core.interfaces.SeekListener
import com.elritec.legacy_playback.core.logging.Logger
import java.util.concurrent.TimeUnit

class ExoPlayerEventListener(
    private val videoPlayer: BasicPlayer2,
    private val errorCallback: PlayerErrorCallback?,
    private val playbackCallback: PlaybackCallback?,
    private val playlistCallback: PlaylistCallback?
) : Player.Listener, SeekListener {
    /**
     * Set on every BUFFERING while isFirstLoad is still true, so load time is measured from the
     * most recent such callback to the first READY.
     */
    private var playStartTimeMs: Long = 0
    /**
     * Start of the open playing stretch in elapsedRealtime; 0 means no stretch is open, which
     * every "!= 0L" check relies on.
     */
    private var durationStart: Long = 0
    private var durationMs: Long = 0
    /**
     * Stays true until the first READY; while true, buffering is not treated as a rebuffer and
     * pending seeks are dropped unlogged.
     */
    private var isFirstLoad: Boolean = true
    private var isBuffering: Boolean = false
    private var bufferStartTime: Long = 0L
    private var isSeeking: Boolean = false
    private var seekStartTime: Long = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this listener, so
     * the timeout runnable runs on that thread.
     */
    private val bufferTimeoutHandler = Handler()
    /**
     * 10 seconds converted to 10000 ms.
     */
    private val bufferTimeout = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS)
    private val playbackInterruptions = arrayListOf<Long>()
    /**
     * Runs only if a rebuffer lasts past bufferTimeout; it does not clear isBuffering, so the full
     * buffer time is still logged when READY arrives.
     */
    private val bufferTimeoutRunnable = Runnable {
        logBufferTimeout()
        cancelBufferTimeout()
    }
    /**
     * Seek positions from onSeekTo, reported alongside the SeekTime metric.
     */
    private var seekFromPos: Long = 0L
    private var seekToPos: Long = 0L
    /**
     * Last playWhenReady seen; logPlaybackDuration closes an open stretch only when this is true.
     */
    private var wasPlaying: Boolean = false
    /**
     * Guards the single initial onClipChanged on first play; a clip change seen in
     * onPositionDiscontinuity also sets it, suppressing that initial report.
     */
    private var haveNotifiedFirstClip: Boolean = false
    /**
     * Last clip position reported; starting at 0 means a discontinuity that stays on clip 0
     * reports nothing.
     */
    private var savedWindowIndex: Int = 0

    override fun onLoadingChanged(isLoading: Boolean) {
        cLog("onLoadingChanged(): isLoading:$isLoading")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        cLog("onPlaybackParametersChanged(): pitch:${playbackParameters.pitch} speed:${playbackParameters.speed}")
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        cLog("onPositionDiscontinuity(): detected")
        // don't call notify if the player is not a playlist
        if (videoPlayer !is PlaylistPlayer2) return
        // Only a change of clip position is reported, so seeks within one clip send nothing;
        // playablePosition is always passed as 0 here.
        val currentWindowIndex = videoPlayer.currentClipPosition
        if (savedWindowIndex != currentWindowIndex) {
            haveNotifiedFirstClip = true
            savedWindowIndex = currentWindowIndex
            cLog("onPositionDiscontinuity(): newClipDetected:$currentWindowIndex")
            playlistCallback?.onClipChanged(savedWindowIndex, 0)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        cLog("onPlayerError(): cause:${error.cause}")
        cLog("onPlayerError(): message:${error.message}")
        error.stackTrace.forEach {
            cLog("onPlayerError(): stackTrack: $it")
        }
        // The cause's text decides the kind: a cause whose text contains "Unable to connect" gives
        // NetworkError, anything else, including a null cause, gives UnknownError with a null
        // error string.
        var errorState : PlayerErrorCallback.ErrorState = PlayerErrorCallback.ErrorState.UnknownError
        error.cause?.let {
            if (it.toString().contains("Unable to connect")) {
                errorState = PlayerErrorCallback.ErrorState.NetworkError
            }
        }

        errorCallback?.onError(errorState, error.cause?.toString())
        videoPlayer.logger.E(ExoPlayerEventListener::class.java, "OnPlayerError()", "ErrorType:${errorState.name}, ErrorCause:${error.cause}, PlayerError:${error.message}")
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        cLog("onPlayerStateChanged(): playWhenReady:$playWhenReady playbackState:$playbackState")
        // Recorded before the state switch so cleanup sees the latest play intent even for states
        // that do not touch durationStart.
        this.wasPlaying = playWhenReady

        when (playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    // Closes any open stretch before opening a new one, so repeated READY
                    // callbacks do not double count: opened at 1000, a second READY at 4000 adds
                    // 3000 and reopens at 4000.
                    if (durationStart != 0L) updatePlaybackDuration()
                    durationStart = SystemClock.elapsedRealtime()
                } else if (durationStart != 0L) {
                    updatePlaybackDuration()
                }

                // Seek handling runs first because it clears isBuffering for seek-caused
                // rebuffers, keeping them out of the buffer-time metric checked two lines later.
                logPossibleSeekTime()
                logPlaybackReady()
                logPossibleBufferTime()
                // Buffering has ended, so a pending timeout warning must not fire.
                cancelBufferTimeout()

                // Report player playing or paused status
                if (!playWhenReady) {
                    cLog("onPlayerStateChanged(): paused")
                    playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PAUSED)
                } else {
                    cLog("onPlayerStateChanged(): playing")
                    playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.PLAYING)
                    if (!haveNotifiedFirstClip) {
                        haveNotifiedFirstClip = true
                        if (videoPlayer is PlaylistPlayer2) {
                            // If the first clip changed event hasn't been sent yet, do it now since
                            // the player is ready. This is only expected to happen once when the player
                            // first loads a playlist.
                            playlistCallback?.onClipChanged(videoPlayer.currentClipPosition, videoPlayer.currentPlayablePosition)
                        }
                    }
                }
            }
            Player.STATE_ENDED -> {
                cLog("onPlayerStateChanged(): ended")
                // Closes the playing stretch so the ended clip's time is counted.
                if (durationStart != 0L) updatePlaybackDuration()
                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED)
            }
            Player.STATE_BUFFERING -> {
                if (isFirstLoad) {
                    playStartTimeMs = SystemClock.elapsedRealtime()
                }

                // Only the first BUFFERING of a rebuffer records its start and arms the timer;
                // later BUFFERING callbacks before READY neither restart the clock nor post a
                // second runnable.
                if (!isBuffering && !isFirstLoad) {
                    isBuffering = true
                    bufferStartTime = SystemClock.elapsedRealtime()
                    bufferTimeoutHandler.postDelayed(bufferTimeoutRunnable, bufferTimeout)
                }
                cLog("onPlayerStateChanged(): buffering")
                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.BUFFERING)
            }
            Player.STATE_IDLE -> {
                cLog("onPlayerStateChanged(): idle")
                playbackCallback?.onPlayerStatusUpdate(PlaybackCallback.PlaybackState.IDLE)
            }
        }
    }

    override fun onSeekTo(seekFromPos: Long, seekToPos: Long) {
        // A later seek before READY overwrites these values, so seek time is measured from the
        // most recent seek.
        seekStartTime = SystemClock.elapsedRealtime()
        this.seekFromPos = seekFromPos
        this.seekToPos = seekToPos
        isSeeking = true
    }

    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) {
        val isEmpty = timeline.isEmpty
        val periodCount = timeline.periodCount
        val windowCount = timeline.windowCount
        cLog("onTimelineChanged(): isEmpty:$isEmpty periodCount:$periodCount windowCount:$windowCount")
    }

    override fun onTracksChanged(
        tracks: Tracks
    ) {
        val trackGroupCount = tracks.groups.size
        val trackSelectionCount = tracks.groups.count { it.isSelected }
        cLog("onTracksChanged(): trackGroups:$trackGroupCount trackSelections:$trackSelectionCount")

        // Informs the player that the track set changed.
        videoPlayer.setTrackChanged()
    }

    /**
     * Expected at teardown; afterwards durationMs, durationStart and the interruption list are
     * back to empty.
     */
    fun cleanup() {
        cancelBufferTimeout()
        logPlaybackInterruptions()
        logPlaybackDuration()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        playbackCallback?.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
    }

    private fun updatePlaybackDuration() {
        // Example: durationStart 5000 and now 12000 adds 7000 ms; resetting to 0 marks the stretch
        // closed.
        durationMs += SystemClock.elapsedRealtime() - durationStart
        durationStart = 0
    }

    private fun cancelBufferTimeout() {
        bufferTimeoutHandler.removeCallbacks(bufferTimeoutRunnable)
    }

    private fun logBufferTime() {
        // Clearing the flag here lets the next BUFFERING start a fresh rebuffer interval.
        isBuffering = false
        val duration = SystemClock.elapsedRealtime() - bufferStartTime
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.BufferTime.name to duration
            )
        )
        videoPlayer.logger.logUsage(ExoPlayerEventListener::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
    }

    private fun logBufferTimeout() {
        // 10000 ms / 1000 gives the 10 seconds named in the warning text.
        val duration = bufferTimeout / 1000
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.BufferTimeout.name to "Buffering exceeds $duration seconds, warning sent to client."
            )
        )

        videoPlayer.logger.logUsage(PlaybackListener::class.java, Logger.PlaybackFunction.Warning, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
    }

    private fun logLoadTime() {
        val duration = SystemClock.elapsedRealtime() - playStartTimeMs
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.LoadTime.name to duration
            )
        )
        videoPlayer.logger.logUsage(ExoPlayerEventListener::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
    }

    private fun logPlaybackDuration() {
        // A stretch is closed only if playback was intended; when paused the READY branch has
        // normally closed it already.
        if (wasPlaying && durationStart != 0L) {
            updatePlaybackDuration()
        }
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.WatchedTime.name to durationMs
            )
        )
        videoPlayer.logger.logUsage(PlaybackListener::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
        // Resets the totals so a later session starts counting from zero.
        durationStart = 0
        durationMs = 0
    }

    private fun logPlaybackInterruptions() {
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.PlaybackInterruption.name to playbackInterruptions
            )
        )
        videoPlayer.logger.logUsage(ExoPlayerEventListener::class.java, Logger.PlaybackFunction.Warning, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
        // Cleared after sending so the same interruptions are not reported twice.
        playbackInterruptions.clear()
    }

    private fun logPlaybackReady() {
        // Runs only on the first READY: it stores the player's videoDuration in the logger and
        // logs load time from playStartTimeMs.
        if (isFirstLoad) {
            isFirstLoad = false
            // Save the video duration from first load
            videoPlayer.logger.setDuration(videoPlayer.videoDuration)
            logLoadTime()
        }
    }

    private fun logPossibleBufferTime() {
        // Skipped while seeking because a seek-caused rebuffer is handled by logPossibleSeekTime
        // instead.
        if (!isFirstLoad && !isSeeking && isBuffering) {
            logBufferTime()
        }
    }

    private fun logPossibleSeekTime() {
        // A rebuffer triggered by the seek is cancelled and folded into the seek time; a seek
        // issued before the first load completes is dropped without logging.
        if (isSeeking && !isFirstLoad) {
            if (isBuffering) {
                isBuffering = false
                cancelBufferTimeout()
            }
            logSeekTime()
        } else if (isFirstLoad) {
            isSeeking = false
        }
    }

    private fun logSeekTime() {
        isSeeking = false
        // Measures from onSeekTo to this READY, reported with the from and to positions.
        val duration = SystemClock.elapsedRealtime() - seekStartTime
        val usageEventPropertyMap = hashMapOf<String, Any>(
            "VideoEvent" to hashMapOf(
                Logger.PlaybackEvent.SeekTime.name to duration,
                "Position" to seekToPos,
                "PreviousPosition" to seekFromPos
            )
        )
        videoPlayer.logger.logUsage(ExoPlayerEventListener::class.java, Logger.PlaybackFunction.Timing, Logger.PlaybackOperation.VideoPlayback, usageEventPropertyMap)
    }
}
