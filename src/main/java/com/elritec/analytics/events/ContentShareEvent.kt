/*
 * Builds a content share event payload as a Snowplow self-describing JSON, mapping each
 * constructor argument to a snake_case field.
 */
package com.elritec.analytics.events

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val CONTENT_SHARE_EVENT_SCHEMA =
    "iglu:com.elritec/content_share_event/jsonschema/1-0-6"

/**
 * Five parameters are nullable but have no defaults, so every call passes all seven values, using
 * null where a value is unknown.
 */
class ContentShareEvent(
    shareType: String,
    contentType: String,
    contentSubtype: String?,
    shareDurationMs: Int?,
    isSuccess: Boolean?,
    contentSize: String?,
    contentDestination: String?
) : SelfDescribingJson(
    schema = CONTENT_SHARE_EVENT_SCHEMA,
    data = mapOf(
        "share_type" to shareType,
        "content_type" to contentType,
        "content_subtype" to contentSubtype,
        "share_duration_ms" to shareDurationMs,
        "is_success" to isSuccess,
        "content_size" to contentSize,
        "content_destination" to contentDestination
    )
)
