/*
 * Declares the team calls: the user's teams, a team's season categories, the game categories of
 * one season of a team, a team's games, and the privilege IDs for a user. Each method takes plain
 * string IDs and returns a request object typed to its own response model rather than the parsed
 * data.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.privileges.api.response.PrivilegeIdsMap
import com.elritec.base.models.team.api.response.GameCategoryResponseList
import com.elritec.base.models.team.api.response.GamesListResponse
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.base.models.team.api.response.TeamListResponse
import com.elritec.network.interfaces.HudlRequest

interface TeamApiClient : ApiClient {

    fun getTeams(): HudlRequest<TeamListResponse>
    fun getCategories(teamId: String): HudlRequest<SeasonCategoryListResponse>
    fun getSeason(teamId: String, seasonId: String): HudlRequest<GameCategoryResponseList>
    fun getGames(teamId: String): HudlRequest<GamesListResponse>
    fun getPrivilegeIds(userId: String): HudlRequest<PrivilegeIdsMap>

}
