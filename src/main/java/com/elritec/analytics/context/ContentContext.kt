/*
 * Wraps content details as a Snowplow self-describing JSON under a fixed schema URI.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val CONTENT_ENTITY_SCHEMA =
    "iglu:com.elritec/content_entity/jsonschema/2-0-0"

/**
 * The two optional arguments come first, so callers that omit them must pass the related id and
 * type as named arguments.
 */
class ContentContext(
    contentPresentationId: String? = null,
    contentName: String? = null,
    relatedContentId: String,
    relatedContentType: String
) : SelfDescribingJson(
    schema = CONTENT_ENTITY_SCHEMA,
    data = mapOf(
        "content_presentation_id" to contentPresentationId,
        "content_name" to contentName,
        "related_content_id" to relatedContentId,
        "related_content_type" to relatedContentType,
    )
)
