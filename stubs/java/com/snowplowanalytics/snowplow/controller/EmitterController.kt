// Stand-in for the Snowplow tracker's emitter controller (tracker 5.x API).
package com.snowplowanalytics.snowplow.controller

interface EmitterController {
    /** Number of events waiting in the emitter's buffer. */
    val dbCount: Long
}
