/*
 * Adapts a player, built from the supplied content, to the controller interface. The player is
 * built with this instance as its playback, playlist and error callback, and each callback is
 * republished through a relay as an observable. Most queries and commands pass straight through to
 * the player. seekTo clamps its argument, and the mute and rate setters also publish the new
 * value. The player does not push its position; instead a timer samples it for each subscriber.
 */
package com.elritec.playback.ui.controllers

import android.content.Context
import android.view.Surface
import com.elritec.playback.core.HudlPlayer2
import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.core.callbacks.PlayerErrorCallback
import com.elritec.playback.core.callbacks.PlaylistCallback
import com.elritec.playback.ui.VideoPlayerContent2
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged
import e.o.b.BehaviorRelay
import e.o.b.PublishRelay
import n.b.Pair
import o.Observable
import o.n.c.AndroidSchedulers
import java.util.concurrent.TimeUnit

class HudlVideoController(context: Context,
                          videoPlayerContent: VideoPlayerContent2) : VideoPlayerController,
                                                                     PlaybackCallback,
                                                                     PlaylistCallback,
                                                                     PlayerErrorCallback {

    /**
     * Passed to the player builder as its user-agent string.
     */
    private val DEFAULT_USER_AGENT = "com.elritec.hudroid"
    /**
     * Lower limit for getVideoPositionObs; a smaller interval yields an error stream instead of
     * ticks.
     */
    private val MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS: Long = 25

    /**
     * Behavior relays keep their latest value and hand it to each new subscriber. They start
     * empty, so a subscriber sees nothing until the first value arrives.
     */
    private val mutedRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val playbackStateRelay: BehaviorRelay<PlaybackCallback.PlaybackState> = BehaviorRelay.create()
    private val playbackRateRelay: BehaviorRelay<Float> = BehaviorRelay.create()
    private val videoSizeChangedRelay: BehaviorRelay<VideoSizeChanged> = BehaviorRelay.create()
    private val clipAndPlayableChangedRelay: BehaviorRelay<Pair<Int, Int>> = BehaviorRelay.create()
    private val durationRelay: BehaviorRelay<Long> = BehaviorRelay.create()
    /**
     * A publish relay: an error reaches only the subscribers present when it occurs and is not
     * replayed to later ones.
     */
    private val errorRelay: PublishRelay<Pair<PlayerErrorCallback.ErrorState, String>> = PublishRelay.create()

    /**
     * Declared after the relays, so they already exist when the builder receives this instance as
     * its callbacks. Kotlin initializes properties in declaration order.
     */
    val hudlPlayer: HudlPlayer2 =
            HudlPlayer2.Builder2(context, DEFAULT_USER_AGENT, videoPlayerContent.getUserId(),
                              videoPlayerContent.getAuthToken(), videoPlayerContent.getImpVersion())
                    .load(videoPlayerContent.getClips())
                    .withPlaybackCallback(this)
                    .withPlaylistCallback(this)
                    .withErrorCallback(this)
                    .withPlugins(videoPlayerContent.getPlugins())
                    .build()

    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, pixelWidthHeightRatio: Float) {
        videoSizeChangedRelay.call(VideoSizeChanged(videoWidth, videoHeight, pixelWidthHeightRatio))
    }

    /**
     * Every state goes to the state relay. The duration is re-read only on PLAYING or PAUSED, and
     * other states leave the duration relay unchanged.
     */
    override fun onPlayerStatusUpdate(state: PlaybackCallback.PlaybackState?) {
        playbackStateRelay.call(state)
        if (state == PlaybackCallback.PlaybackState.PLAYING || state == PlaybackCallback.PlaybackState.PAUSED)
            durationRelay.call(hudlPlayer.getVideoDuration())
    }

    /**
     * Publishes the new clip index and playable position, then re-reads the duration so the
     * duration relay follows the clip now loaded.
     */
    override fun onClipChanged(newClipPosition: Int, newPosition: Int) {
        clipAndPlayableChangedRelay.call(Pair.create(newClipPosition, newPosition))
        durationRelay.call(hudlPlayer.getVideoDuration())
    }

    override fun onError(errorState: PlayerErrorCallback.ErrorState, message: String?) {
        errorRelay.call(Pair(errorState, message))
    }


    override fun getClipAndPlayableObs(): Observable<Pair<Int, Int>> {
        return clipAndPlayableChangedRelay
    }

    /**
     * Same value as getTotalClips; both read the player's clip total.
     */
    override fun getClipCount(): Int {
        return hudlPlayer.getTotalClips()
    }

    override fun getCurrentClipPosition(): Int {
        return hudlPlayer.getCurrentClipPosition()
    }

    override fun getCurrentPlayablePosition(): Int {
        return hudlPlayer.getCurrentPlayablePosition()
    }

    override fun getDurationObs(): Observable<Long> {
        return durationRelay
    }

    override fun getErrorObs(): Observable<Pair<PlayerErrorCallback.ErrorState, String>> {
        return errorRelay
    }

    override fun getMutedObs(): Observable<Boolean> {
        return mutedRelay
    }

    override fun getPlayableCountForClip(clipIndex: Int): Int {
        return hudlPlayer.getPlayableCountForClip(clipIndex)
    }

    /**
     * Gives the count for the current clip only; counts for other clips need
     * getPlayableCountForClip.
     */
    override fun getPlaybackCount(): Int {
        return hudlPlayer.getPlayableCountForClip(getCurrentClipPosition())
    }

    /**
     * Reads the player directly, unlike getPlaybackRateObs, which reflects only values passed
     * through setPlaybackRate.
     */
    override fun getPlaybackRate(): Float {
        return hudlPlayer.getPlaybackRate()
    }

    override fun getPlaybackRateObs(): Observable<Float> {
        return playbackRateRelay
    }

    override fun getPlaybackStateObs(): Observable<PlaybackCallback.PlaybackState> {
        return playbackStateRelay
    }

    override fun getTotalClips(): Int {
        return hudlPlayer.getTotalClips()
    }

    override fun getVideoDuration(): Long {
        return hudlPlayer.getVideoDuration()
    }

    override fun getVideoPosition(): Long {
        return hudlPlayer.getVideoPosition()
    }

    /**
     * Each subscriber gets its own timer. Ticks fire off the main thread, are dropped while the
     * main thread falls behind, and each surviving tick reads the position on the main thread.
     * Example: 25 ms gives up to 40 reads per second, while 10 ms gives an error as soon as the
     * stream is subscribed.
     */
    override fun getVideoPositionObs(refreshRateInMillis: Long): Observable<Long> {
        return if (refreshRateInMillis < MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS)
            Observable.error(
                    IllegalArgumentException("Timing interval cannot be < $MIN_ALLOWED_POSITION_REFRESH_RATE_IN_MILLIS ms"))
        else
            Observable.interval(refreshRateInMillis, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { hudlPlayer.getVideoPosition() }
    }

    override fun getVideoSizeChangedObs(): Observable<VideoSizeChanged> {
        return videoSizeChangedRelay
    }

    override fun isMuted(): Boolean {
        return hudlPlayer.isMuted()
    }

    override fun isPlaying(): Boolean {
        return hudlPlayer.isPlaying()
    }

    override fun pause() {
        hudlPlayer.pause()
    }

    override fun pausePlugins() {
        hudlPlayer.pausePlugins()
    }

    override fun play() {
        hudlPlayer.play()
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

    override fun resumePlugins() {
        hudlPlayer.resumePlugins()
    }

    /**
     * Clamps the position into the range from 0 to the duration read at call time. With a 60000 ms
     * duration, 75000 becomes 60000, -500 becomes 0 and 30000 passes unchanged.
     */
    override fun seekTo(position: Long) {
        val safeSeek = if (position > hudlPlayer.getVideoDuration()) {
            hudlPlayer.getVideoDuration()
        } else if (position < 0) {
            0L
        } else {
            position
        }

        hudlPlayer.seekTo(safeSeek)
    }

    override fun seekToClip(clipIndex: Int) {
        hudlPlayer.seekToClip(clipIndex)
    }

    /**
     * Unlike seekTo, this method does no clamping; the offset goes to the player as given.
     */
    override fun seekToClipAndOffset(clipIndex: Int, time: Long) {
        hudlPlayer.seekToClipAndOffset(clipIndex, time)
    }

    override fun selectPlayable(playableIndex: Int) {
        hudlPlayer.selectPlayable(playableIndex)
    }

    /**
     * The muted relay is fed only here, after the player call. getMutedObs therefore has no value
     * until setMuted is first called, and it reflects only values set through this method.
     */
    override fun setMuted(muted: Boolean) {
        hudlPlayer.setMuted(muted)
        mutedRelay.call(muted)
    }

    /**
     * Works like setMuted: the rate relay emits only values set here, and only after the player
     * has received them.
     */
    override fun setPlaybackRate(playbackRate: Float) {
        hudlPlayer.setPlaybackRate(playbackRate)
        playbackRateRelay.call(playbackRate)
    }

    override fun setSurface(surface: Surface) {
        hudlPlayer.setSurface(surface)
    }

    override fun stopPlugins() {
        hudlPlayer.stopPlugins()
    }
}
