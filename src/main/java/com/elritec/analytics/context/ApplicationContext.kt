/*
 * Wraps application details as a Snowplow self-describing JSON under a fixed schema URI.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val APPLICATION_ENTITY_SCHEMA =
    "iglu:com.elritec/application_entity/jsonschema/1-0-0"

/**
 * Only appName is required; an omitted optional argument still leaves its snake_case key in the
 * data map, mapped to null.
 */
class ApplicationContext(
    appName: String,
    subAppName: String? = null,
    appVariant: String? = null,
    appComponent: String? = null,
    appMode: String? = null,
    appVersion: String? = null
) : SelfDescribingJson(
    schema = APPLICATION_ENTITY_SCHEMA,
    data = mapOf(
        "app_name" to appName,
        "sub_app_name" to subAppName,
        "app_variant" to appVariant,
        "app_component" to appComponent,
        "app_mode" to appMode,
        "app_version" to appVersion,
    )
)
