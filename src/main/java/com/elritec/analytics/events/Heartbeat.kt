package com.elritec.analytics.events

import pl.b_2
import uq.p_2
import vq.j0_2

private const val SESSION_HEARTBEAT_EVENT_SCHEMA = "iglu:com.elritec/heartbeat_event/jsonschema/1-0-0"

/**
 * origin may be null here, unlike in SessionView; interval_ms is a Long.
 */
class Heartbeat(appVersion: String,
                origin: String?,
                intervalMs: Long) : b_2(SESSION_HEARTBEAT_EVENT_SCHEMA,
    data = j0_2.k(
        p_2.a("app_version", appVersion),
        p_2.a("origin", origin),
        p_2.a("interval_ms", intervalMs)
    ))
