/*
 * Wraps page details as a Snowplow self-describing JSON tied to the page entity schema.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val PAGE_ENTITY_SCHEMA =
    "iglu:com.elritec/page_entity/jsonschema/2-0-2"

/**
 * pageUrl and pageType are required; the three optional fields stay in the data map as null-valued
 * keys when omitted.
 */
class PageContext(
    pageUrl: String,
    pageType: String,
    pageSubType: String? = null,
    genericPageUrl: String? = null,
    pageSessionIdentifier: String? = null
) : SelfDescribingJson(
    schema = PAGE_ENTITY_SCHEMA,
    data = mapOf(
        "page_url" to pageUrl,
        "page_type" to pageType,
        "page_sub_type" to pageSubType,
        "generic_page_url" to genericPageUrl,
        "page_session_identifier" to pageSessionIdentifier
    )
)
