// Stand-in for the Snowplow tracker's log levels (tracker 5.x API).
package com.snowplowanalytics.snowplow.tracker

enum class LogLevel {
    OFF,
    ERROR,
    DEBUG,
    VERBOSE,
}
