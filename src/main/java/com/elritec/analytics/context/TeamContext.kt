/*
 * Builds the self-describing JSON team entity attached as context to tracked events.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val TEAM_ENTITY_SCHEMA = "iglu:com.elritec/team_entity/jsonschema/4-0-0"

/**
 * is_test is always written as false, whatever the caller passes.
 */
class TeamContext(
    teamId: Int?,
    sport: String?,
    teamLevel: String?
) : SelfDescribingJson(
    schema = TEAM_ENTITY_SCHEMA,
    data = mapOf(
        Pair("team_id", teamId),
        Pair("is_test", false),
        Pair("sport", sport),
        Pair("team_level", teamLevel),
    )
)
