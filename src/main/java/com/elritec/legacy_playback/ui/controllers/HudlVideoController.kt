package com.elritec.legacy_playback.ui.controllers

import android.app.Activity
import android.view.Surface
import com.elritec.legacy_playback.core.HudlPlayer2
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged
import hj.a_2
import hj.c_2
import uw.f_2
import java.util.concurrent.TimeUnit

/**
 * Platform level video controller to respond to player lifecycle actions and to provide
 * a direct interface to features of the underlying player.
 */
internal class HudlVideoController(
    activity: Activity,
    videoPlayerContent2: VideoPlayerContent2
) :
    VideoPlayerController,
    PlaybackCallback,
    PlaylistCallback,
    PlayerErrorCallback {

    private val DEFAULT_USER_AGENT = "com.elritec.hudroid"
    /**
     * getVideoPositionObs rejects any polling interval below this many milliseconds.
     */
    private val MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS = 25L

    private val mutedRelay: a_2<Boolean> = a_2.k1()
    private val playbackStateRelay: a_2<PlaybackCallback.PlaybackState> = a_2.k1()
    private val playbackRateRelay: a_2<Float> = a_2.k1()
    private val videoSizeChangedRelay: a_2<VideoSizeChanged> = a_2.k1()
    private val clipAndPlayableChangedRelay: a_2<dw.a_2<Int, Int>> = a_2.k1()
    private val durationRelay: a_2<Long> = a_2.k1()
    private val errorRelay: c_2<dw.a_2<PlayerErrorCallback.ErrorState, String?>> = c_2.k1()

    override val currentClipPosition: Int get() = hudlPlayer.getCurrentClipPosition()
    override val currentPlayablePosition: Int get() = hudlPlayer.getCurrentPlayablePosition()
    /**
     * Counts the playables of whichever clip is current at the moment of reading.
     */
    override val playbackCount: Int get() = hudlPlayer.getPlayableCountForClip(currentClipPosition)
    override val totalClips: Int get() = hudlPlayer.getTotalClips()
    /**
     * Reads the same value as totalClips, so the two always agree.
     */
    override val clipCount: Int get() = hudlPlayer.getTotalClips()
    override val videoDuration: Long get() = hudlPlayer.getVideoDuration()
    override val videoPosition: Long get() = hudlPlayer.getVideoPosition()
    override val isMuted: Boolean get() = hudlPlayer.isMuted()
    override val isPlaying: Boolean get() = hudlPlayer.isPlaying()
    override val playbackRate: Float get() = hudlPlayer.getPlaybackRate()

    override val videoSizeChangedObs: f_2<VideoSizeChanged> get() = videoSizeChangedRelay
    override val mutedObs: f_2<Boolean> get() = mutedRelay
    override val playbackStateObs: f_2<PlaybackCallback.PlaybackState> get() = playbackStateRelay
    override val playbackRateObs: f_2<Float> get() = playbackRateRelay
    override val clipAndPlayableObs: f_2<dw.a_2<Int, Int>> get() = clipAndPlayableChangedRelay
    override val durationObs: f_2<Long> get() = durationRelay
    override val errorObs: f_2<dw.a_2<PlayerErrorCallback.ErrorState, String?>> get() = errorRelay

    /**
     * Declared after the relays so they are initialized before this instance is registered as a
     * callback. Moved above them, an early callback would reach a null relay.
     */
    val hudlPlayer: HudlPlayer2 = HudlPlayer2.Builder2(
        activity, DEFAULT_USER_AGENT,
        videoPlayerContent2.userId, videoPlayerContent2.authToken, videoPlayerContent2.impVersion
    )
        .load(videoPlayerContent2.clips)
        .withPlaybackCallback(this)
        .withPlaylistCallback(this)
        .withErrorCallback(this)
        .withPlugins(videoPlayerContent2.plugins)
        .build()

    override fun getVideoPositionObs(timingInterval: Long): f_2<Long> {
        // An interval under the minimum is reported on the returned stream rather than thrown, so
        // callers see it only when subscribing.
        if (timingInterval < MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS) {
            return f_2.H(IllegalArgumentException("Timing interval cannot be < $MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS ms"))
        }

        // Per the contract, positions arrive no faster than one per interval. For example, 25 ms
        // allows at most 40 readings a second.
        return f_2.S(timingInterval, TimeUnit.MILLISECONDS)
            .j0()
            .d0(xw.a_2.b())
            .Y { hudlPlayer.getVideoPosition() }
    }

    override fun getPlayableCountForClip(clipPosition: Int): Int {
        return hudlPlayer.getPlayableCountForClip(clipPosition)
    }

    override fun onPlayerStatusUpdate(state: PlaybackCallback.PlaybackState?) {
        playbackStateRelay.call(state)
        // Only these two states are taken to mean the player is prepared. Duration read in other
        // states is not guaranteed.
        if(state == PlaybackCallback.PlaybackState.PLAYING || state == PlaybackCallback.PlaybackState.PAUSED) {
            // If PLAYING or PAUSED, the player is prepared and will have a video duration we can publish.
            durationRelay.call(hudlPlayer.getVideoDuration())
        }
    }

    override fun onClipChanged(clipPosition: Int, playablePosition: Int) {
        clipAndPlayableChangedRelay.call(dw.a_2.o(clipPosition, playablePosition))
        // Republished on every clip change because the new clip may have a different length.
        durationRelay.call(hudlPlayer.getVideoDuration())
    }

    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, ratio: Float) {
        videoSizeChangedRelay.call(VideoSizeChanged(videoWidth, videoHeight, ratio))
    }

    override fun onError(errorState: PlayerErrorCallback.ErrorState, message: String?) {
        errorRelay.call(dw.a_2(errorState, message))
    }

    override fun setSurface(surface: Surface) {
        hudlPlayer.setSurface(surface)
    }

    override fun setMuted(muted: Boolean) {
        hudlPlayer.setMuted(muted)
        // Only changes made through this controller are emitted here. The same holds for the
        // playback rate below.
        mutedRelay.call(muted)
    }

    override fun setPlaybackRate(playbackRate: Float) {
        hudlPlayer.setPlaybackRate(playbackRate)
        playbackRateRelay.call(playbackRate)
    }

    override fun selectPlayable(videoId: Int) {
        hudlPlayer.selectPlayable(videoId)
    }

    override fun seekToClipAndOffset(clip: Int, offset: Long) {
        hudlPlayer.seekToClipAndOffset(clip, offset)
    }

    override fun seekToClip(position: Int) {
        hudlPlayer.seekToClip(position)
    }

    override fun seekTo(videoPosition: Long) {
        // Clamped to the range 0 to duration. For example, with a duration of 60000, a request of
        // 75000 seeks to 60000 and -500 seeks to 0.
        var correctedVideoPosition = videoPosition
        if (correctedVideoPosition > hudlPlayer.getVideoDuration()) {
            correctedVideoPosition = hudlPlayer.getVideoDuration()
        } else if (correctedVideoPosition < 0) {
            correctedVideoPosition = 0
        }
        hudlPlayer.seekTo(correctedVideoPosition)
    }

    override fun play() {
        hudlPlayer.play()
    }

    override fun pause() {
        hudlPlayer.pause()
    }

    override fun playNextClip() {
        hudlPlayer.playNextClip()
    }

    override fun playPrevClip() {
        hudlPlayer.playPrevClip()
    }

    override fun prepare() {
        hudlPlayer.prepare()
    }

    override fun release() {
        hudlPlayer.release()
    }
}
