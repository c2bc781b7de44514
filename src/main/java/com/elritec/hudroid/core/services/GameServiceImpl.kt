/*
 * Links the team API with local game storage. fetchGames asks the web for a team's games, maps
 * them, and stores them through GameRepository on a background thread before the call returns. It
 * logs any network error. getGameDayGame reads only the stored games and returns the first one
 * whose date falls on the same calendar day as the given date, and isGameDay just tests that
 * result for null. Lookups therefore show only what has already been stored, such as by an earlier
 * fetchGames.
 */
package com.elritec.hudroid.core.services

import com.elritec.base.clients.api.rest.TeamApiClient
import com.elritec.base.clients.local_storage.models.core.Game
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.repositories.GameRepository
import com.elritec.base.mappers.TeamMapper
import com.elritec.logging.Hudlog
import com.elritec.network.cache.CachingThreadPolicy
import com.elritec.network.interfaces.NetworkError
import org.koin.core.context.GlobalContext
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class GameServiceImpl(
    private val gameRepository: GameRepository = GlobalContext.get().get(),
    private val teamApiClient: TeamApiClient = GlobalContext.get().get()
) : GameService {

    override fun fetchGames(team: Team) {
        // No success callback is passed to enqueue, so a successful call has no effect beyond the
        // caching step storing the mapped games; failures go to logFetchGamesError.
        teamApiClient.getGames(team.teamId)
            .setDataCachingStrategy({ gameList ->
                if (gameList == null) {
                    // A null body skips storing: existing stored games are neither written nor
                    // cleared.
                    return@setDataCachingStrategy
                }
                val games = TeamMapper.mapGamesList(gameList)
                gameRepository.storeGames(games, team)
            }, CachingThreadPolicy.BACKGROUND_THREAD_BEFORE_RETURN)
            .enqueue(null, { error -> logFetchGamesError(error, team) })
    }

    override fun getGameDayGame(teamId: String, date: Date): Game? {
        val games = gameRepository.loadGames(teamId)

        // Both calendars use the default time zone, so "same day" means equal DAY_OF_YEAR and YEAR
        // in that zone; day 45 of two different years fails the YEAR check.
        val cal1 = GregorianCalendar()
        cal1.time = date
        for (game in games) {
            // the game date can be null
            val gameDate = game.getDate()
            if (gameDate == null) {
                continue
            }
            val cal2 = GregorianCalendar()
            cal2.time = gameDate
            if (cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] &&
                cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
            ) {
                // When several stored games fall on the same day, the first in the repository's
                // order wins.
                return game
            }
        }

        return null
    }

    override fun isGameDay(teamId: String, date: Date): Boolean {
        return getGameDayGame(teamId, date) != null
    }
}

/**
 * Null inputs fall back to "Unknown error" and an "Unknown" team id, so a log entry is always
 * written.
 */
private fun logFetchGamesError(error: NetworkError?, team: Team?) {
    Hudlog.logError(
        error?.message ?: "Unknown error",
        "fetchGames",
        mapOf("Team" to (team?.teamId ?: "Unknown"))
    )
}
