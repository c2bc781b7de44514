package com.elritec.legacy_playback.core

import android.view.Surface

import com.elritec.legacy_playback.core.logging.Logger

/**
 * Single-media playback contract. HudlPlayer2 implements it by forwarding each member to the
 * instance it wraps, so any member added here needs a matching override there. Positions and
 * durations are in milliseconds, and seekTo takes the same unit as videoPosition. HudlPlayer2
 * calls startMuted right after construction and surface setup when its builder asks for it, while
 * isMuted can still be changed later.
 */
interface BasicPlayer2 {

    /**
     * True to indicate that the volume of the playable has been set to zero
     * false otherwise.
     */
    var isMuted: Boolean

    /**
     * The current Playable's position in milliseconds
     */
    val videoPosition: Long

    /**
     * The total buffered duration of the player at the point of call
     */
    val bufferedPosition: Long

    /**
     * An estimate of the percentage in the buffer of the time
     * remaining delineated between the current playable position and duration
     */
    val bufferedPercentage: Int

    /**
     * The duration of the current Playable in milliseconds
     */
    val videoDuration: Long

    /**
     * Set this to adjust the playback speed of the current
     * Playable being played.
     */
    var playbackRate:Float

    /**
     * Returns a boolean indication of the ready state of the
     * players current Playable object
     */
    val isPlaying: Boolean


    /**
     * @return Instance of com.elritec.legacy_playback.core.logging.Logger
     */
    val logger: Logger


    /**
     * Began playback of the current Playable resource.
     */
    fun play()

    /**
     * Pause playback of the current Playable resource.
     */
    fun pause()

    /**
     * Use to seek to the position passed in as milliseconds
     *
     * @param ms: The position to seek to in milliseconds
     */
    fun seekTo(ms:Long)

    /**
     * Sets the destination for video data being played back.
     *
     * @param mSurface: Set the display Surface the player will
     * use as the destination for video data when playing back
     * the current Playable resource.
     */
    fun setSurface(mSurface: Surface)


    /**
     * Clears the Surface the player was using for display so
     * that it can be used by other media components
     */
    fun clearSurface()

    /**
     * Prepare the player with the current track selections.
     * Always call this method at least once to start the media streaming, and subsequently
     * calling after settrack changed.
     */
    fun prepare()

    /**
     * Release all resources being held by the HudlPlayer. Among other
     * things, release should be called when the HudlPlayer will no longer be used to
     * release the video resources so that they are not tied up in the background.
     */
    fun release()


    /**
     * Sets a boolean indicating if the track configurations have changed
     */
    fun setTrackChanged()

    /**
     * Starts the player with its volume muted.
     */
    fun startMuted()

}
