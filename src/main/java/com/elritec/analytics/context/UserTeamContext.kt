/*
 * Wraps a team's id and name as a Snowplow self-describing JSON under a fixed schema URI; both
 * values are required.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val USER_TEAM_ENTITY_SCHEMA =
    "iglu:com.elritec/user_team_entity/jsonschema/1-0-0"

class UserTeamContext(
    teamId: String,
    teamName: String
) : SelfDescribingJson(
    schema = USER_TEAM_ENTITY_SCHEMA,
    data = mapOf(
        "team_id" to teamId,
        "team_name" to teamName
    )
)
