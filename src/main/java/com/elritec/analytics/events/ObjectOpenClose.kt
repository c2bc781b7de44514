/*
 * Builds an object open/close event payload as a Snowplow self-describing JSON against a fixed
 * schema URI.
 */
package com.elritec.analytics.events

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val OBJECT_OPEN_CLOSE_EVENT_SCHEMA =
    "iglu:com.elritec/object_open_close_event/jsonschema/1-0-13"

/**
 * Four nullable parameters lack defaults, so callers pass null explicitly, and a null value still
 * appears under its key in the data map.
 */
class ObjectOpenClose(
    objectType: String,
    openVsClose: String,
    appName: String?,
    actionDurationMs: Int?,
    isSuccess: Boolean?,
    context: String?
) : SelfDescribingJson(
    schema = OBJECT_OPEN_CLOSE_EVENT_SCHEMA,
    data = mapOf(
        "object_type" to objectType,
        "open_vs_close" to openVsClose,
        "app_name" to appName,
        "action_duration_ms" to actionDurationMs,
        "is_success" to isSuccess,
        "context" to context
    )
)
