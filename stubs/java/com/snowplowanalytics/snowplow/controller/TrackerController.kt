// Stand-in for the Snowplow tracker's tracker controller (tracker 5.x API).
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.event.Event
import java.util.UUID

interface TrackerController {
    val namespace: String
    val emitter: EmitterController

    /** Queues the event and returns its id. */
    fun track(event: Event): UUID?
}
