// Stand-in for the player SDK's event-type API (com.valsafen.android.api.event), whose core is not in the
// project and not served by any registry: only what the React view manager calls.
package com.valsafen.android.api.event

/** A player event; [type] is the event type it was dispatched as. */
interface Event<E : Event<E>> {
    val type: EventType<E>
}

/** Names one kind of event, e.g. "timeupdate". */
class EventType<E : Event<E>>(val name: String) {
    override fun toString(): String = name
}

fun interface EventListener<E : Event<E>> {
    fun handleEvent(event: E)
}
