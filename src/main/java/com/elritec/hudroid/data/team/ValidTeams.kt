@file:JvmName("TeamsRepositoryKt")

package com.elritec.hudroid.data.team

import com.elritec.base.clients.local_storage.models.core.Team

// Keeps every team whose sport id is not 1001
fun List<Team>?.getValidTeams(): List<Team> {
    // A null list gives an empty list rather than null.
    return this?.filter { it.sportId != 1001L } ?: emptyList()
}
