// Stand-in for the Snowplow tracker's emitter buffer sizes (tracker 5.x API).
package com.snowplowanalytics.snowplow.emitter

enum class BufferOption(val code: Int) {
    Single(1),
    DefaultGroup(10),
}
