package com.elritec.analytics.events

import tracking.SelfDescribingEntity

private const val CONTENT_SHARE_EVENT_SCHEMA =
    "iglu:com.elritec/content_share_event/jsonschema/1-0-6"

/**
 * No parameter has a default, so callers must pass every nullable field explicitly, with null
 * where it is unknown.
 */
class ContentShareEvent(
    shareType: String,
    contentType: String,
    contentSubtype: String?,
    shareDurationMs: Int?,
    isSuccess: Boolean?,
    contentSize: String?,
    contentDestination: String?
) : SelfDescribingEntity(
    schemaUri = CONTENT_SHARE_EVENT_SCHEMA,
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
