/*
 * Builds a self-describing JSON view event from app version, origin and an optional referrer.
 */
package com.elritec.analytics.events

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val SESSION_VIEW_EVENT_SCHEMA = "iglu:com.elritec/view_event/jsonschema/1-0-0"

/**
 * Unlike Heartbeat, origin is required here; only referrer may be null.
 */
class SessionView(appVersion: String,
                  origin: String,
                  referrer: String?) : SelfDescribingJson(SESSION_VIEW_EVENT_SCHEMA,
    data = mapOf(
        Pair("app_version", appVersion),
        Pair("origin", origin),
        Pair("referrer", referrer)
    ))
