/*
 * Converts team API responses into local storage models by creating new instances and copying
 * fields across one to one. The public entry points cover game lists, game categories, season
 * category lists and team lists. Each one delegates to private per-item mappers that recurse into
 * nested data: a season category holds game categories, which hold playlist categories, and a team
 * holds a school and seasons. A null nested list stays null instead of becoming empty, and input
 * lists are walked in their iteration order.
 */
package com.elritec.base.mappers

import com.elritec.base.clients.local_storage.models.core.Game
import com.elritec.base.clients.local_storage.models.core.GamesList
import com.elritec.base.clients.local_storage.models.core.School
import com.elritec.base.clients.local_storage.models.core.Season
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.TeamList
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory
import com.elritec.base.clients.local_storage.models.video.SeasonCategory
import com.elritec.base.clients.local_storage.models.video.SeasonCategoryList
import com.elritec.base.models.team.api.response.GameCategoryResponse
import com.elritec.base.models.team.api.response.GameCategoryResponseList
import com.elritec.base.models.team.api.response.GameResponse
import com.elritec.base.models.team.api.response.GamesListResponse
import com.elritec.base.models.team.api.response.PlaylistCategoryResponse
import com.elritec.base.models.team.api.response.SchoolResponse
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.base.models.team.api.response.SeasonCategoryResponse
import com.elritec.base.models.team.api.response.SeasonResponse
import com.elritec.base.models.team.api.response.TeamListResponse
import com.elritec.base.models.team.api.response.TeamResponse

object TeamMapper {
    /**
     * Copies only the five scalar game fields; game categories are not attached here and are
     * mapped separately through mapGameCategories.
     */
    private fun mapGame(from: GameResponse): Game {
        return Game().apply {
            gameId = from.gameId
            date = from.date
            opponent = from.opponent
            isHome = from.isHome
            gameType = from.gameType
        }
    }

    /**
     * Returns null for a null list instead of an empty one; otherwise it returns one GameCategory
     * per response in the same order, so three responses give three categories.
     */
    @JvmStatic
    fun mapGameCategories(from: GameCategoryResponseList?) =
        from?.map {
            mapGameCategory(it)
        }

    /**
     * Also copies gameId, which mapPlaylistCategory does not, then recurses one level into
     * subcategories as playlist categories.
     */
    private fun mapGameCategory(from: GameCategoryResponse): GameCategory {
        val result = GameCategory()
        result.categoryId = from.categoryId
        result.parentId = from.parentId
        result.linkId = from.linkId
        result.gameId = from.gameId
        result.classification = from.classification
        result.name = from.name
        result.order = from.order
        result.subcategories = mapPlaylistCategories(from.subcategories)
        return result
    }

    /**
     * Takes a non-null response, so the result is never null; an empty response gives an empty
     * GamesList.
     */
    @JvmStatic
    fun mapGamesList(from: GamesListResponse): GamesList {
        return GamesList().apply {
            from.forEach {
                add(mapGame(it))
            }
        }
    }

    /**
     * Keeps null as null, like mapGameCategories, so a null input leaves the parent with null
     * subcategories.
     */
    private fun mapPlaylistCategories(from: List<PlaylistCategoryResponse>?) =
        from?.map {
            mapPlaylistCategory(it)
        }

    /**
     * Ends the recursion, because a playlist category copies no gameId and no subcategories.
     */
    private fun mapPlaylistCategory(from: PlaylistCategoryResponse): PlaylistCategory {
        val result = PlaylistCategory()
        result.categoryId = from.categoryId
        result.parentId = from.parentId
        result.linkId = from.linkId
        result.classification = from.classification
        result.name = from.name
        result.order = from.order
        return result
    }

    /**
     * Copies colour and coordinates unchanged, with no conversion or range check.
     */
    private fun mapSchool(from: SchoolResponse): School {
        return School().apply {
            schoolId = from.schoolId
            name = from.name
            abbreviatedName = from.abbreviatedName
            primaryColor = from.primaryColor
            latitude = from.latitude
            longitude = from.longitude
        }
    }

    private fun mapSeason(from: SeasonResponse): Season {
        return Season().apply {
            seasonId = from.seasonId
            name = from.name
            isCurrentSeason = from.isCurrentSeason
            year = from.year
        }
    }

    /**
     * The return type allows null, but apply always yields the new instance, so the ?.let in
     * mapSeasonCategoryList adds every element.
     */
    private fun mapSeasonCategory(from: SeasonCategoryResponse): SeasonCategory? =
        SeasonCategory().apply {
            categoryId = from.categoryId
            linkId = from.linkId
            name = from.name
            classification = from.classification
            order = from.order
            // Reuses the public game-category mapper, so season categories nest game categories,
            // which in turn nest playlist categories.
            subcategories = mapGameCategories(from.subcategories)
        }

    @JvmStatic
    fun mapSeasonCategoryList(from: SeasonCategoryListResponse) =
        SeasonCategoryList().apply {
            from.forEach { team ->
                mapSeasonCategory(team)?.let {
                    add(it)
                }
            }
        }

    /**
     * A null seasons list on the response stays null on the Team.
     */
    private fun mapSeasons(from: List<SeasonResponse>?) =
        from?.map {
            mapSeason(it)
        }

    /**
     * Inside run, bare names such as teamId read from the response, while it is the new Team, so
     * each line copies a response value into the model.
     */
    private fun mapTeam(from: TeamResponse): Team? =
        from.run {
            Team().also {
                it.teamId = teamId
                it.name = name
                it.school = mapSchool(school)
                it.seasons = mapSeasons(seasons)
                it.role = role
                it.sportId = sportId
                it.canAthletesHearAudio = canAthletesHearAudio
                it.teamLevel = teamLevel
            }
        }


    /**
     * Walks the response in order; mapTeam never returns null, so each team response adds exactly
     * one Team.
     */
    @JvmStatic
    fun mapTeamList(from: TeamListResponse) =
        TeamList().apply {
            from.forEach {
                mapTeam(it)?.let { team ->
                    add(team)
                }
            }
        }
}
