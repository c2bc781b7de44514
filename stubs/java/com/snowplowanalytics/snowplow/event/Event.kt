// Stand-in for the Snowplow tracker's event type (tracker 5.x API).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

interface Event {
    /** Context entities sent with the event. */
    val entities: MutableList<SelfDescribingJson>
}
