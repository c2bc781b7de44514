package com.elritec.analytics.events

import pl.b_2
import uq.p_2
import vq.j0_2

private const val SESSION_VIEW_EVENT_SCHEMA = "iglu:com.elritec/view_event/jsonschema/1-0-0"

/**
 * origin is required here, while Heartbeat allows null; referrer may be null.
 */
class SessionView(appVersion: String,
                  origin: String,
                  referrer: String?) : b_2(SESSION_VIEW_EVENT_SCHEMA,
    data = j0_2.k(
        p_2.a("app_version", appVersion),
        p_2.a("origin", origin),
        p_2.a("referrer", referrer)
    ))
