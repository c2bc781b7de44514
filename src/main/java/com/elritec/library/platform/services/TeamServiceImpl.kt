/*
 * Serves team data by delegating lookups, storage and the category request to TeamApiClient and
 * TeamRepository, and builds a sorted season-to-game-category tree from a Team's own collections.
 */
package com.elritec.library.platform.services

import com.elritec.base.clients.api.rest.TeamApiClient
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.SeasonCategory
import com.elritec.base.clients.local_storage.repositories.TeamRepository
import com.elritec.base.clients.platform.services.TeamService
import com.elritec.base.di.Injections
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.network.interfaces.HudlRequest

class TeamServiceImpl(
    private val teamApiClient: TeamApiClient = Injections.get(),
    private val teamRepository: TeamRepository = Injections.get()
): TeamService {
    override fun allUsersTeams(userId: String): List<Team> {
        return teamRepository.findAll(userId)
    }

    override fun fetchCategories(teamId: String): HudlRequest<SeasonCategoryListResponse> {
        return teamApiClient.getCategories(teamId)
    }

    override fun getSeasonsToGameCategoryLevel(team: Team): List<SeasonCategory> {
        // Copies the collection into a new list and assigns it back to team.seasonCategories, so
        // the team is mutated and each call rebuilds from seasonCategoriesCollection.
        val seasonCategories = ArrayList(team.seasonCategoriesCollection).also {
            team.seasonCategories = it
        }

        // Each season's subcategories become a copy of its gameCategories; seasons are then sorted
        // by name descending, subcategories by order ascending, and the team's own list is
        // returned.
        seasonCategories.forEach { it.subcategories = ArrayList(it.gameCategories) }
        team.seasonCategories.sortWith(seasonCategoryComparator)
        team.seasonCategories.forEach {
            it.subcategories.sortWith(gameCategoryComparator)
        }
        return team.seasonCategories
    }

    override fun storeTeams(teams: List<Team>, userId: String) {
        teamRepository.storeTeams(teams, userId)
    }
}
