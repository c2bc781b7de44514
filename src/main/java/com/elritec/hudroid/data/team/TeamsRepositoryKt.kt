/*
 * Helpers that drop teams with sport id 1001 from a list, or test whether all teams carry that id.
 */
@file:JvmName("TeamsRepositoryKt")

package com.elritec.hudroid.data.team

import com.elritec.base.clients.local_storage.models.core.Team

// Sport id 1001 marks recruit teams
fun List<Team>?.getValidTeams(): List<Team> = this?.filter { it.sportId != 1001L } ?: emptyList()

fun List<Team>.hasOnlyRecruitTeams(): Boolean {
    // An empty list yields false.
    return isNotEmpty() && filter { it.sportId == 1001L }.size == size
}
