/*
 * Persists teams through OrmLite and links each one to users through a lookup table of user and
 * team ids. findById reads through an in-memory map keyed by team id, while findAll always queries
 * the database. Storing teams rewrites the user's lookup rows, saves the teams and their seasons,
 * and then replaces the whole map. Any SQLException is reported to Hudlog and turned into null, an
 * empty list or no change.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Season
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.lookuptables.TeamLookup
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.TeamRepository
import com.elritec.logging.Hudlog
import java.sql.SQLException
import org.koin.core.context.GlobalContext

class TeamRepositoryImpl : TeamRepository {

    // The root scope is resolved when the repository is created, the manager itself on first use.
    private val daoManager: OrmLiteDaoManager by GlobalContext.get().let { scope ->
        lazy { scope.get<OrmLiteDaoManager>(OrmLiteDaoManager::class, null, null) }
    }
    private val teamDao: AsyncRuntimeExceptionDao<Team, String> by lazy { daoManager.getDao(Team::class.java, String::class.java) }
    private val seasonDao: AsyncRuntimeExceptionDao<Season, String> by lazy { daoManager.getDao(Season::class.java, String::class.java) }
    private val teamLookupDao: AsyncRuntimeExceptionDao<TeamLookup, String> by lazy { daoManager.getDao(TeamLookup::class.java, String::class.java) }

    /**
     * Holds the teams from the last storeTeams call plus any team found by findById since then.
     */
    private val teamsCache: MutableMap<String, Team> = HashMap()

    private fun getTeam(teamId: String): Team? {
        try {
            return teamDao.queryForId(teamId)
        } catch (e: SQLException) {
            Hudlog.reportException(e)
            return null
        }
    }

    override fun clearTeamCache() {
        teamsCache.clear()
    }

    override fun findAll(userId: String): List<Team> {
        var teamList: List<Team> = emptyList()
        try {
            // Listing takes two queries. The user's lookup rows give the team ids, then the teams
            // with those ids come back sorted by the order column, ascending.
            val teamLookups = teamLookupDao.queryForEq("user_id", userId)
            val teamIds = teamLookups.map { it.teamId }

            teamList = teamDao.queryBuilder()
                .orderBy("order", true)
                .where()
                .`in`("team_id", teamIds)
                .query()
        } catch (e: SQLException) {
            Hudlog.reportException(e)
        }
        return teamList
    }

    override fun findById(teamId: String?): Team? {
        if (teamId.isNullOrEmpty()) return null
        // Only found teams are cached, so an unknown id hits the database on every call.
        if (teamsCache.containsKey(teamId)) return teamsCache[teamId]

        val team = getTeam(teamId)
        if (team != null) teamsCache[teamId] = team
        return team
    }

    override fun storeTeams(teams: List<Team>, userId: String) {
        try {
            val deleteBuilder = teamLookupDao.deleteBuilder()
            deleteBuilder.where().eq("user_id", userId)
            // The user's old lookup rows are removed first, so afterwards the table links the user
            // to exactly the teams passed in.
            deleteBuilder.delete()

            teamDao.callBatchTasks {
                teams.forEach { team ->
                    teamDao.createOrUpdate(team)

                    teamLookupDao.create(TeamLookup(userId, team.teamId))

                    team.seasons.forEach { season ->
                        season.team = team
                        seasonDao.createOrUpdate(season)
                    }
                }
            }
            // Afterwards the cache holds only these teams. For example, if A and B are cached,
            // storing [C] leaves just C.
            updateTeamsCache(teams)
        } catch (e: SQLException) {
            Hudlog.reportException(e)
        }
    }

    override fun updateTeamsCache(teams: List<Team>) {
        clearTeamCache()
        teams.forEach { teamsCache[it.teamId] = it }
    }
}
