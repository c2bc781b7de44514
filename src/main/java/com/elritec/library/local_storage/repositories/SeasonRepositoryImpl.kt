package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Season
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.SeasonCategory
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.SeasonRepository
import com.elritec.base.di.Injections
import com.elritec.logging.Hudlog

class SeasonRepositoryImpl(
    private val daoManager: OrmLiteDaoManager = Injections.get()
) : SeasonRepository {

    private val seasonDao: AsyncRuntimeExceptionDao<Season, String> by lazy { daoManager.getDao(Season::class.java, String::class.java) }
    private val seasonCategoryDao: AsyncRuntimeExceptionDao<SeasonCategory, String> by lazy { daoManager.getDao(SeasonCategory::class.java, String::class.java) }

    /**
     * Syncs the team's stored season tree with the given list in one batch: stored season
     * categories missing from the list are deleted, then the list is written with fresh order
     * values (game and playlist category orders keep counting across parents). Failures are
     * reported, not thrown.
     */
    override fun storeSeasonList(seasonCategories: List<SeasonCategory>, teamId: Team, teamSlug: String) {
        try {
            seasonCategoryDao.callBatchTasks {
                seasonCategoryDao.queryForEq("team_id", teamId.teamId)
                    .filter { it !in seasonCategories }
                    .forEach { seasonCategoryDao.delete(it) }

                var seasonOrder = 0
                var gameCategoryOrder = 0
                var playlistCategoryOrder = 0
                seasonCategories.forEach { season ->
                    season.team = teamId
                    season.order = seasonOrder++
                    season.createOrUpdate()
                    season.subcategories?.forEach { game ->
                        game.seasonCategory = season
                        game.order = gameCategoryOrder++
                        game.createOrUpdate()
                        game.subcategories?.forEach { playlist ->
                            playlist.gameCategory = game
                            playlist.order = playlistCategoryOrder++
                            playlist.createOrUpdate()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Hudlog.reportException(e)
        }
    }

    override fun loadSeasons(teamId: String): List<Season> {
        return seasonDao.queryForEq(Season.Columns.TEAM_ID, teamId)
    }

    override fun loadCurrentSeason(teamId: String): Season? {
        return seasonDao.queryBuilder().where()
            .eq(Season.Columns.TEAM_ID, teamId)
            .and().eq(Season.Columns.IS_CURRENT_SEASON, true)
            .queryForFirst()
    }
}
