/*
 * Builds the self-describing JSON user entity from id, role and backdoored user id.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val USER_ENTITY_SCHEMA = "iglu:com.elritec/user_entity/jsonschema/3-0-0"

/**
 * Only role is required; null ids stay as null entries.
 */
class UserContext(
    userId: Int?,
    role: String,
    backdooredUserId: Int?
) : SelfDescribingJson(
    schema = USER_ENTITY_SCHEMA,
    data = mapOf(
        Pair("user_id", userId),
        Pair("role", role),
        Pair("backdoored_user_id", backdooredUserId),
    )
)
