// Stand-in for the Snowplow tracker's platform values (tracker 5.x API).
package com.snowplowanalytics.snowplow.tracker

enum class DevicePlatform(val value: String) {
    Mobile("mob"),
}
