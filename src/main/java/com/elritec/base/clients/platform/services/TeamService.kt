/*
 * Declares team operations: storing teams under a user id, listing a user's teams, building a
 * request for a team's season categories by id, and deriving season categories down to
 * game-category level.
 */
package com.elritec.base.clients.platform.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.SeasonCategory
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.network.interfaces.HudlRequest

interface TeamService {
    fun storeTeams(teams: List<Team>, userId: String)
    fun allUsersTeams(userId: String): List<Team>

    fun fetchCategories(teamId: String): HudlRequest<SeasonCategoryListResponse>
    fun getSeasonsToGameCategoryLevel(team: Team): List<SeasonCategory>
}
