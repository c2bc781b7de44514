package com.elritec.hudroid.core.services

import com.elritec.base.clients.local_storage.models.core.Game
import com.elritec.base.clients.local_storage.models.core.Team
import java.util.Date

/**
 * Fetching only writes to storage. The day queries read only what storage already holds, so a game
 * is found only after a fetch has stored it.
 */
interface GameService {
    /**
     * Hits web for games. From here, the games are auto-saved to the database via GameRepository.
     */
    fun fetchGames(team: Team)

    /**
     * Queries all games on the passed date for the given team.
     * @return a game involving the given team that is played on the indicated date. If no game exists, this call
     * return null
     */
    fun getGameDayGame(teamId: String, date: Date): Game?

    /**
     * Queries whether there is a game on the passed date for the given team.
     * @return true if there is a game on that day, false otherwise
     */
    fun isGameDay(teamId: String, date: Date): Boolean
}
