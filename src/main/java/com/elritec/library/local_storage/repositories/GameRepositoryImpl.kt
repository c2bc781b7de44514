package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Game
import com.elritec.base.clients.local_storage.models.core.GamesList
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.GameRepository
import com.elritec.base.di.Injections

class GameRepositoryImpl(
    private val daoManager: OrmLiteDaoManager = Injections.get()
) : GameRepository {

    private val gameDao: AsyncRuntimeExceptionDao<Game, String> by lazy { daoManager.getDao(Game::class.java, String::class.java) }
    private val gameCategoryDao: AsyncRuntimeExceptionDao<GameCategory, String> by lazy { daoManager.getDao(GameCategory::class.java, String::class.java) }

    override fun createOrUpdate(gameCategory: GameCategory) {
        gameCategoryDao.createOrUpdate(gameCategory)
    }

    /**
     * Replaces the team's stored games with the given list, in one batch.
     */
    override fun storeGames(gamesList: GamesList, team: Team) {
        gameDao.callBatchTasks {
            val deleteBuilder = gameDao.deleteBuilder()
            deleteBuilder.where().eq(Game.Columns.FOREIGN_TEAM_ID, team.teamId)
            deleteBuilder.delete()
            gamesList.forEach { game ->
                game.team = team
                gameDao.createOrUpdate(game)
            }
        }
    }

    override fun loadGames(teamId: String): List<Game> {
        return gameDao.queryForEq(Game.Columns.FOREIGN_TEAM_ID, teamId)
    }

    override fun deleteGameCategory(gameCategory: GameCategory, teamId: String) {
        gameCategoryDao.delete(gameCategory)
    }
}
