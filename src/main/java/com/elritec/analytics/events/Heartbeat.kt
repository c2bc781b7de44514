/*
 * Builds a self-describing JSON heartbeat event that reports app version, optional origin and the
 * interval in milliseconds.
 */
package com.elritec.analytics.events

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val SESSION_HEARTBEAT_EVENT_SCHEMA = "iglu:com.elritec/heartbeat_event/jsonschema/1-0-0"

/**
 * A null origin stays in the data as a null origin entry.
 */
class Heartbeat(appVersion: String,
                origin: String?,
                intervalMs: Long) : SelfDescribingJson(SESSION_HEARTBEAT_EVENT_SCHEMA,
    data = mapOf(
        Pair("app_version", appVersion),
        Pair("origin", origin),
        Pair("interval_ms", intervalMs)
    ))
