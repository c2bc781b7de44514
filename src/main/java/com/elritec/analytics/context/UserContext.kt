package com.elritec.analytics.context

import pl.b_2
import uq.p_2
import vq.j0_2

private const val USER_ENTITY_SCHEMA = "iglu:com.elritec/user_entity/jsonschema/3-0-0"

/**
 * role is required; userId and backdooredUserId may be null and are sent as is.
 */
class UserContext(
    userId: Int?,
    role: String,
    backdooredUserId: Int?
) : b_2(
    schema = USER_ENTITY_SCHEMA,
    data = j0_2.k(
        p_2.a("user_id", userId),
        p_2.a("role", role),
        p_2.a("backdoored_user_id", backdooredUserId),
    )
)
