// Stand-in for the player SDK's player events (core not in the project, no registry serves it): the
// three event types the React view manager listens to.
package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType

interface PlayerEvent<E : PlayerEvent<E>> : Event<E> {
    /** Playback position in seconds when the event was fired. */
    val currentTime: Double
}

class TimeUpdateEvent(override val currentTime: Double) : PlayerEvent<TimeUpdateEvent> {
    override val type get() = PlayerEventTypes.TIMEUPDATE
}

class PlayingEvent(override val currentTime: Double) : PlayerEvent<PlayingEvent> {
    override val type get() = PlayerEventTypes.PLAYING
}

class PauseEvent(override val currentTime: Double) : PlayerEvent<PauseEvent> {
    override val type get() = PlayerEventTypes.PAUSE
}

object PlayerEventTypes {
    @JvmField val TIMEUPDATE = EventType<TimeUpdateEvent>("timeupdate")
    @JvmField val PLAYING = EventType<PlayingEvent>("playing")
    @JvmField val PAUSE = EventType<PauseEvent>("pause")
}
