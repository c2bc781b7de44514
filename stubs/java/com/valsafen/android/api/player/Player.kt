// Stand-in for the player SDK's Player API (the SDK core is not in the project and no registry serves
// it): the members the React view manager calls. Video decoding is out of reach here, so no
// implementation ships; the host view is handed one.
package com.valsafen.android.api.player

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent

interface Player {
    /** Playback position in seconds. */
    var currentTime: Double

    /** Duration in seconds, NaN while unknown. */
    val duration: Double

    fun play()

    fun pause()

    fun <E : PlayerEvent<E>> addEventListener(type: EventType<E>, listener: EventListener<E>)
}
