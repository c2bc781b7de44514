/*
 * Wraps a HudlPlayer2 built from the supplied content and registers itself as that player's
 * playback, playlist and error callback, so player events arrive here and are republished on
 * relays. The property getters read straight from the player, and commands are forwarded to it;
 * setMuted and setPlaybackRate also push the new value onto their relays. The behavior relays hand
 * their latest value to each new subscriber. Errors use a publish relay, so only current
 * subscribers receive them. The playback position is not pushed by the player; it is polled on a
 * timer.
 */
package com.elritec.legacy_playback.ui.controllers

import android.app.Activity
import android.view.Surface
import com.elritec.legacy_playback.core.HudlPlayer2
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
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
     * Lower bound for the polling interval in getVideoPositionObs. A shorter interval gives an
     * error observable rather than a thrown exception.
     */
    private val MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS = 25L

    /**
     * A behavior relay emits nothing until its first value arrives, so a subscriber attaching
     * before any player event or setter call sees nothing at first.
     */
    private val mutedRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val playbackStateRelay: BehaviorRelay<PlaybackCallback.PlaybackState> = BehaviorRelay.create()
    private val playbackRateRelay: BehaviorRelay<Float> = BehaviorRelay.create()
    private val videoSizeChangedRelay: BehaviorRelay<VideoSizeChanged> = BehaviorRelay.create()
    private val clipAndPlayableChangedRelay: BehaviorRelay<org.javatuples.Pair<Int, Int>> = BehaviorRelay.create()
    private val durationRelay: BehaviorRelay<Long> = BehaviorRelay.create()
    /**
     * Unlike the other relays, this one does not replay, so an error reported before a subscriber
     * attaches never reaches it.
     */
    private val errorRelay: PublishRelay<org.javatuples.Pair<PlayerErrorCallback.ErrorState, String?>> = PublishRelay.create()

    override val currentClipPosition: Int get() = hudlPlayer.currentClipPosition
    override val currentPlayablePosition: Int get() = hudlPlayer.currentPlayablePosition
    /**
     * The current clip is read on each access, so the count follows whichever clip is loaded at
     * that moment.
     */
    override val playbackCount: Int get() = hudlPlayer.getPlayableCountForClip(currentClipPosition)
    override val totalClips: Int get() = hudlPlayer.totalClips
    /**
     * clipCount and totalClips read the same player value.
     */
    override val clipCount: Int get() = hudlPlayer.totalClips
    override val videoDuration: Long get() = hudlPlayer.videoDuration
    override val videoPosition: Long get() = hudlPlayer.videoPosition
    override val isMuted: Boolean get() = hudlPlayer.isMuted
    override val isPlaying: Boolean get() = hudlPlayer.isPlaying
    override val playbackRate: Float get() = hudlPlayer.playbackRate

    override val videoSizeChangedObs: Observable<VideoSizeChanged> get() = videoSizeChangedRelay
    override val mutedObs: Observable<Boolean> get() = mutedRelay
    override val playbackStateObs: Observable<PlaybackCallback.PlaybackState> get() = playbackStateRelay
    override val playbackRateObs: Observable<Float> get() = playbackRateRelay
    override val clipAndPlayableObs: Observable<org.javatuples.Pair<Int, Int>> get() = clipAndPlayableChangedRelay
    override val durationObs: Observable<Long> get() = durationRelay
    override val errorObs: Observable<org.javatuples.Pair<PlayerErrorCallback.ErrorState, String?>> get() = errorRelay

    /**
     * Properties initialize in declaration order, so the relays already exist when the builder
     * registers this object as a callback. A callback fired during build() therefore finds them
     * ready.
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

    /**
     * For example, a 10 ms interval yields an error, while 100 ms yields a position every 100 ms.
     * Each subscription starts its own timer.
     */
    override fun getVideoPositionObs(timingInterval: Long): Observable<Long> {
        if (timingInterval < MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS) {
            return Observable.error(IllegalArgumentException("Timing interval cannot be < $MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS ms"))
        }

        // The interval ticks off the main thread. onBackpressureLatest drops stale ticks if the
        // main thread falls behind, and the position is then read on the main thread.
        return Observable.interval(timingInterval, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .map { hudlPlayer.videoPosition }
    }

    override fun getPlayableCountForClip(clipPosition: Int): Int {
        return hudlPlayer.getPlayableCountForClip(clipPosition)
    }

    override fun onPlayerStatusUpdate(state: PlaybackCallback.PlaybackState?) {
        // Every update is pushed, including repeats of the previous state.
        playbackStateRelay.call(state)
        if(state == PlaybackCallback.PlaybackState.PLAYING || state == PlaybackCallback.PlaybackState.PAUSED) {
            // If PLAYING or PAUSED, the player is prepared and will have a video duration we can publish.
            durationRelay.call(hudlPlayer.videoDuration)
        }
    }

    override fun onClipChanged(clipPosition: Int, playablePosition: Int) {
        clipAndPlayableChangedRelay.call(org.javatuples.Pair.with(clipPosition, playablePosition))
        // A new clip has its own length, so the duration is republished on each clip change.
        durationRelay.call(hudlPlayer.videoDuration)
    }

    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, ratio: Float) {
        videoSizeChangedRelay.call(VideoSizeChanged(videoWidth, videoHeight, ratio))
    }

    override fun onError(errorState: PlayerErrorCallback.ErrorState, message: String?) {
        errorRelay.call(org.javatuples.Pair(errorState, message))
    }

    override fun setSurface(surface: Surface) {
        hudlPlayer.setSurface(surface)
    }

    override fun setMuted(muted: Boolean) {
        // The player is updated before the relay emits, so subscribers that read isMuted in
        // response already see the new value. setPlaybackRate follows the same order.
        hudlPlayer.isMuted = muted
        mutedRelay.call(muted)
    }

    override fun setPlaybackRate(playbackRate: Float) {
        hudlPlayer.playbackRate = playbackRate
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
        // Clamps against the player's current duration, so with a 60000 ms duration a request for
        // 75000 becomes 60000 and -500 becomes 0.
        var correctedVideoPosition = videoPosition
        if (correctedVideoPosition > hudlPlayer.videoDuration) {
            correctedVideoPosition = hudlPlayer.videoDuration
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
