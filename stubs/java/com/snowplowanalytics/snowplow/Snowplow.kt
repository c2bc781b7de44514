// Stand-in for the Snowplow Android tracker's entry point (com.snowplowanalytics.snowplow.Snowplow,
// tracker 5.x API). The served tracker is 1.x only, without this configuration API. Trackers keep
// the events they are given in their emitter's buffer; nothing is sent.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.controller.EmitterController
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import java.util.UUID

object Snowplow {
    private val trackers = HashMap<String, TrackerController>()

    /** Creates (or replaces) the tracker of [namespace]. */
    @JvmStatic
    @Synchronized
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: Configuration
    ): TrackerController {
        val tracker = BufferingTracker(namespace)
        trackers[namespace] = tracker
        return tracker
    }

    @JvmStatic
    @Synchronized
    fun getTracker(namespace: String): TrackerController? = trackers[namespace]

    private class BufferingTracker(override val namespace: String) : TrackerController {
        private val buffer = ArrayList<Event>()

        override val emitter: EmitterController = object : EmitterController {
            override val dbCount: Long
                get() = synchronized(buffer) { buffer.size.toLong() }
        }

        override fun track(event: Event): UUID? {
            synchronized(buffer) { buffer.add(event) }
            return UUID.randomUUID()
        }
    }
}
