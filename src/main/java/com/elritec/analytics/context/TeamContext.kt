package com.elritec.analytics.context

import pl.b_2
import uq.p_2
import vq.j0_2

private const val TEAM_ENTITY_SCHEMA = "iglu:com.elritec/team_entity/jsonschema/4-0-0"

/**
 * is_test is always sent as false; teamId, sport and teamLevel may be null.
 */
class TeamContext(
    teamId: Int?,
    sport: String?,
    teamLevel: String?
) : b_2(
    schema = TEAM_ENTITY_SCHEMA,
    data = j0_2.k(
        p_2.a("team_id", teamId),
        p_2.a("is_test", false),
        p_2.a("sport", sport),
        p_2.a("team_level", teamLevel),
    )
)
