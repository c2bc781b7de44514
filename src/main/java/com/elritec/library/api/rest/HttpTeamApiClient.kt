/*
 * Builds GET requests for teams, their categories, schedules and seasons, and for a user's
 * privilege ids, all through one HttpClient that defaults to Koin's global instance. Each method
 * puts its ids into the path or query and binds the response class the caller will receive.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.TeamApiClient
import com.elritec.base.models.privileges.api.response.PrivilegeIdsMap
import com.elritec.base.models.team.api.response.GameCategoryResponseList
import com.elritec.base.models.team.api.response.GamesListResponse
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.base.models.team.api.response.TeamListResponse
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import org.koin.core.context.GlobalContext

class HttpTeamApiClient(private val httpClient: HttpClient = GlobalContext.get().get<HttpClient>()) :
  TeamApiClient {
  override fun getCategories(teamId: String): HudlRequest<SeasonCategoryListResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/teams/$teamId/categories",
      SeasonCategoryListResponse::class.java
    )
  }

  override fun getGames(teamId: String): HudlRequest<GamesListResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/teams/$teamId/schedule",
      GamesListResponse::class.java
    )
  }

  /**
   * This is the only request in this file built with setForceUpdate(true); the others keep the
   * client's default for that flag.
   */
  override fun getPrivilegeIds(userId: String): HudlRequest<PrivilegeIdsMap> {
    return httpClient.newRequest(
      HttpMethod.GET, "/users/$userId/privilegeIds", PrivilegeIdsMap::class.java
    ).setForceUpdate(true)
  }

  /**
   * The team id goes in the path and the season id in the query, so team 7 and season 3 give
   * /teams/7/seasons?seasonId=3.
   */
  override fun getSeason(
    teamId: String,
    seasonId: String
  ): HudlRequest<GameCategoryResponseList> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/teams/$teamId/seasons?seasonId=$seasonId",
      GameCategoryResponseList::class.java
    )
  }

  /**
   * This is the only method here without an id, so it requests the bare /teams collection.
   */
  override fun getTeams(): HudlRequest<TeamListResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/teams",
      TeamListResponse::class.java
    )
  }
}
