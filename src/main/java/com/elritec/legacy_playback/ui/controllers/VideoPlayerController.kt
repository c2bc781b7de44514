package com.elritec.legacy_playback.ui.controllers

import android.view.Surface
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged
import org.javatuples.Pair
import rx.Observable

/**
 * Interface for the platform video controller class. This should be used by consumer apps to communicate
 * actions to/from the player.
 */
interface VideoPlayerController {

    /**
     * Returns the index of the clip that is currently loaded in the player. The clip index
     * denotes which clip in the overall 'timeline' is loaded, while the playable
     * index refers to the playable alternate in that clip.
     * <p>
     * See also [currentPlayablePosition].
     */
    val currentClipPosition: Int
    /**
     * Returns the index of the alternate that is currently loaded for the given clip. The clip
     * index denotes which clip in the overall 'timeline' is loaded, while the playable
     * index refers to the playable alternate in that clip.
     */
    val currentPlayablePosition: Int

    /**
     * Returns the number of clips in the playlist.
     */
    val totalClips: Int

    /**
     * Returns the number of clips in the playlist.
     */
    val clipCount: Int

    /**
     * Returns the number of playables for the given clip, regardless of what is currently loaded.
     *
     * @param clipPosition Zero-based clip index
     */
    fun getPlayableCountForClip(clipPosition: Int): Int

    /**
     * Returns the number of playables for the current clip, regardless of what is currently loaded.
     */
    val playbackCount: Int
    /**
     * Returns the duration reported by the underlying player. This result is only guaranteed in a prepared
     * state (see [PlaybackCallback.PlaybackState]).
     */
    val videoDuration: Long

    /**
     * Returns the current playback position reported by the underlying player.
     */
    val videoPosition: Long

    /**
     * Returns the muted state of the underlying player.
     */
    val isMuted: Boolean

    /**
     * Returns a boolean flag signifying whether the player is currently playing.
     */
    val isPlaying: Boolean

    /**
     * Returns the current playback rate of the player.
     *
     */
    val playbackRate: Float

    /**
     * Returns an observable, which emits a pair with a `first` of type [Int] which denotes the current clip and a `second` of type [Int] which denotes
     * the current playable.
     *
     * This stream will mirror the state of `getCurrentClipPosition` and `getCurrentPlayablePosition`
     */
    val clipAndPlayableObs: Observable<Pair<Int, Int>>

    /**
     * Returns an observable, which emits a [Long] no faster than the [timingInterval] value
     * to denote the the playback position.
     *
     * Emits an error if [timingInterval] is below the minimum allowed refresh rate.
     */
    fun getVideoPositionObs(timingInterval: Long): Observable<Long>

    /**
     * Returns an observable, which emits a [Long] when the total duration of the current
     * video changes. This will emit a value when the video has been prepared, or after the clip changes.
     */
    val durationObs: Observable<Long>

    /**
     * Returns an observable, which emits a [VideoSizeChanged] any time the size of the
     * video playing changes. This could be the result of a video transform, new video source, etc.
     */
    val videoSizeChangedObs: Observable<VideoSizeChanged>

    /**
     * Returns an observable, which emits a [Float] any time the playback rate is changed via
     * [setPlaybackRate] .
     *
     */
    val playbackRateObs: Observable<Float>

    /**
     * Returns an observable, which emits a [Boolean] any time the muting state is changed via
     * [setMuted].
     */
    val mutedObs: Observable<Boolean>

    /**
     * Returns an observable, which emits a [PlaybackCallback.PlaybackState] any time the player
     * reports a status update. This may contain duplicates, since every reported state is pushed.
     */
    val playbackStateObs: Observable<PlaybackCallback.PlaybackState>

    /**
     * Observable for any errors reported by the underlying player.
     */
    val errorObs: Observable<Pair<PlayerErrorCallback.ErrorState, String?>>

    /**
     * Seek to the position within the video.
     * <p>
     * This value can range from (inclusively) 0 to [videoDuration];
     * values outside of that range are coerced inside it.
     *
     * @param videoPosition The position, in milliseconds, you'd like the player to be seek to
     * @see videoPosition
     */
    fun seekTo(videoPosition: Long)

    /**
     * Seek a clip and an offset within that clip (i.e. a point in the timeline)
     * <p>
     * This allows you, for example to play a completely different angle, and seek that angle to
     * correspond to what the user was last viewing with the previous angle.
     *
     * @param clipIndex  The clip you wish to play, in a zero-based index
     * @param clipOffset The offset you wish to seek to in the clip, in milliseconds.
     * @see currentClipPosition
     * @see currentPlayablePosition
     */
    fun seekToClipAndOffset(clipIndex: Int, clipOffset: Long)

    /**
     * Seek to a particular clip, regardless of the current playable.
     */
    fun seekToClip(clip: Int)

    /**
     * Selects a different playable to play.
     *
     * @param playable The playable you wish to switch to, in a zero-based index
     * @see currentPlayablePosition
     */
    fun selectPlayable(playable: Int)

    /**
     * Plays the video
     */
    fun play()

    /**
     * Pause the video
     *
     * This method may be used alongside [seekTo]
     * to scrub the video.
     */
    fun pause()

    /**
     * Call to advance to the next clip.
     */
    fun playNextClip()

    /**
     * Call to return the the previous clip.
     */
    fun playPrevClip()

    /**
     * Prepares the underlying player.
     */
    fun prepare()

    /**
     * Releases the underlying HudlPlayer.
     *
     * Note: You cannot use the controller/player once this is called.
     */
    fun release()

    /**
     * Exposed for use in customized UI/UX. In most cases, just pass the video to the provided video view
     * by packaging it in a [VideoPlayerContent2] model.
     */
    fun setSurface(surface: Surface)

    /**
     * Sets the muted state of the player and emits it on [mutedObs].
     */
    fun setMuted(muted: Boolean)

    /**
     * Sets the desired playback speed and emits it on [playbackRateObs].
     */
    fun setPlaybackRate(playbackRate: Float)
}
