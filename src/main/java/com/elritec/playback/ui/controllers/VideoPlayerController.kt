/*
 * Defines what UI components need from a player: snapshot getters, observable streams for values
 * that change over time, and playback commands. Components receive it in onBind and onUnbind and
 * subscribe to its streams, so they never reach the player itself.
 */
package com.elritec.playback.ui.controllers

import android.view.Surface
import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.core.callbacks.PlayerErrorCallback
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged
import n.b.Pair
import o.Observable

interface VideoPlayerController {
    fun getClipAndPlayableObs(): Observable<Pair<Int, Int>>
    fun getClipCount(): Int
    fun getCurrentClipPosition(): Int
    fun getCurrentPlayablePosition(): Int
    fun getDurationObs(): Observable<Long>
    fun getMutedObs(): Observable<Boolean>
    fun getPlayableCountForClip(clipIndex: Int): Int
    fun getPlaybackCount(): Int
    fun getPlaybackRate(): Float
    fun getPlaybackRateObs(): Observable<Float>
    fun getPlaybackStateObs(): Observable<PlaybackCallback.PlaybackState>
    fun getTotalClips(): Int
    fun getVideoDuration(): Long
    fun getVideoPosition(): Long
    /**
     * The implementation rejects intervals below 25 ms by returning a stream that errors, so
     * callers must pass 25 or more.
     */
    fun getVideoPositionObs(refreshRateInMillis: Long): Observable<Long>
    fun getVideoSizeChangedObs(): Observable<VideoSizeChanged>

    /**
     * The implementation does not replay errors, so a subscriber sees only errors raised after it
     * subscribes.
     */
    fun getErrorObs(): Observable<Pair<PlayerErrorCallback.ErrorState, String>>

    fun isMuted(): Boolean
    fun isPlaying(): Boolean
    fun pause()
    fun pausePlugins()
    fun play()
    fun playNextClip()
    fun playPrevClip()
    fun prepare()
    fun release()
    fun resumePlugins()
    fun seekTo(position: Long)
    fun seekToClip(clipIndex: Int)
    fun seekToClipAndOffset(clipIndex: Int, time: Long)
    fun selectPlayable(playableIndex: Int)
    fun setMuted(muted: Boolean)
    fun setPlaybackRate(playbackRate: Float)
    fun setSurface(surface: Surface)
    fun stopPlugins()
}
