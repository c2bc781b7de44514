// Stand-in for the Snowplow tracker's base event (tracker 5.x API).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

abstract class AbstractEvent : Event {
    override val entities: MutableList<SelfDescribingJson> = ArrayList()

    /** Adds context entities to the event. */
    fun contexts(contexts: List<SelfDescribingJson>?): AbstractEvent {
        contexts?.let { entities.addAll(it) }
        return this
    }
}
