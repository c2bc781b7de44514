/*
 * Declares game storage: game categories are created, updated or deleted per team, and a games
 * list is stored under a team and loaded back by team id.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Game
import com.elritec.base.clients.local_storage.models.core.GamesList
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.GameCategory

interface GameRepository {
    fun createOrUpdate(gameCategory: GameCategory)
    fun storeGames(gamesList: GamesList, team: Team)
    fun loadGames(teamId: String): List<Game>
    fun deleteGameCategory(gameCategory: GameCategory, teamId: String)
}
