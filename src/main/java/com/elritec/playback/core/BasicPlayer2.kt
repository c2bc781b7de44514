/*
 * Core player contract covering buffering and position queries, playback rate and mute state,
 * transport controls, plugin lifecycle and surface attachment. HudlPlayer2 implements it by
 * forwarding every member to an inner BasicPlayer2.
 */
package com.elritec.playback.core

import android.view.Surface
import com.elritec.playback.core.logging.Logger

interface BasicPlayer2 {

    val bufferedPercentage: Int

    val bufferedPosition: Long

    val logger: Logger

    var playbackRate: Float

    val videoDuration: Long

    val videoPosition: Long

    var isMuted: Boolean

    val isPlaying: Boolean

    fun clearSurface()

    fun play()

    fun prepare()

    fun pause()

    fun release()

    fun seekTo(position: Long)

    fun pausePlugins()

    fun resumePlugins()

    fun stopPlugins()

    fun setSurface(surface: Surface)

    fun setTrackChanged()

    fun startMuted()

}
