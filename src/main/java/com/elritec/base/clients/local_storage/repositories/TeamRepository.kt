/*
 * Declares team storage: teams are stored per user and found by user or by a nullable id, next to
 * a cache that can be updated or cleared.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Team

interface TeamRepository {

    fun findById(teamId: String?): Team?

    fun findAll(userId: String): List<Team>

    fun updateTeamsCache(teams: List<Team>)

    fun clearTeamCache()

    fun storeTeams(teams: List<Team>, userId: String)
}
