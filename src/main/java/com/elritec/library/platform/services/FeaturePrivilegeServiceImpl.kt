/*
 * Answers whether a team holds a feature privilege and remembers each answer in a map keyed by
 * team id and privilege id. The id overload checks the map and loads the team from the repository
 * only on a miss. It then hands off to the Team overload, which computes the answer with
 * Team.hasPrivilege and stores it. Answers stay cached until clearPrivilegesCache() empties the
 * whole map.
 */
package com.elritec.library.platform.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.repositories.TeamRepository
import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.base.clients.platform.services.FeaturePrivilegeService
import org.koin.core.context.GlobalContext
import java.util.concurrent.ConcurrentHashMap

class FeaturePrivilegeServiceImpl(
    private val teamRepository: TeamRepository = GlobalContext.get().get(TeamRepository::class, null, null)
) : FeaturePrivilegeService {

    private val cache = ConcurrentHashMap<String, Boolean>(FeaturePrivilege.values().size)

    override fun teamHasPrivilege(teamId: String?, privilege: FeaturePrivilege): Boolean {
        return if (teamId.isNullOrEmpty()) {
            false
        } else {
            // Using a unique key to lookup the status in cache
            val cacheKey = getCacheKey(teamId, privilege)
            synchronized(cache) {
                val lookup = cache[cacheKey]
                if (lookup != null) {
                    return lookup
                }
            }
            // On a miss the cache is checked again inside the Team overload. A team that is not
            // found arrives as null and yields false, which is not cached.
            teamHasPrivilege(teamRepository.findById(teamId), privilege)
        }
    }

    override fun teamHasPrivilege(team: Team?, privilege: FeaturePrivilege): Boolean {
        return if (team == null) {
            false
        } else {
            val cacheKey = getCacheKey(team.teamId, privilege)
            synchronized(cache) {
                when (cache.containsKey(cacheKey)) {
                    true -> cache.getValue(cacheKey)
                    // The check and the store run under one lock, so concurrent callers compute a
                    // given key only once.
                    false -> team.hasPrivilege(privilege).also { privilegeValue ->
                        cache[cacheKey] = privilegeValue
                    }
                }
            }
        }
    }

    override fun clearPrivilegesCache() {
        cache.clear()
    }

    override fun hasPrivilegeAnyTeam(user: User?, privilege: FeaturePrivilege): Boolean {
        // A null user, or a user with no teams, yields false.
        return user?.allTeams.orEmpty().any { teamHasPrivilege(it, privilege) }
    }
}

private fun getCacheKey(teamId: String, privilege: FeaturePrivilege): String {
    return "$teamId-${privilege.id}"
}
