/*
 * Serves team member lists from an in-memory map keyed by user and team. It calls
 * TeamMembersApiClient only on a miss and stores each successful response; failures are not
 * cached. The default client is looked up in Koin's global context at construction, so Koin must
 * be started first.
 */
package com.elritec.hudroid.services

import com.elritec.hudroid.data.team.TeamMembersApiClient
import rx.Single
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.context.GlobalContext

/**
 * Implementation of TeamMembersService
 * This holds the fetch and cache logic for team members
 */
class TeamMembersServiceImpl(
    private val teamMembersApiClient: TeamMembersApiClient =
        GlobalContext.get().get(TeamMembersApiClient::class, null, null)
) : TeamMembersService {
    
    private val teamMembersCache = ConcurrentHashMap<String, List<String>>()

    override fun fetchTeamMembers(teamId: String, userId: String): Single<List<String>> {
        // User u1 and team t9 give the key u1_t9; getCachedTeamMembers builds the same form, so
        // both read one entry.
        val cacheKey = "${userId}_${teamId}"
        
        // Check cache first
        val cachedMembers = teamMembersCache[cacheKey]
        if (cachedMembers != null) {
            return Single.just(cachedMembers)
        }

        // Fetch from the API client
        return teamMembersApiClient.fetchTeamMembers(teamId)
            .doOnSuccess { members ->
                // Cache the result
                teamMembersCache[cacheKey] = members
            }
    }

    override fun getCachedTeamMembers(teamId: String, userId: String): List<String>? {
        val cacheKey = "${userId}_${teamId}"
        return teamMembersCache[cacheKey]
    }

    override fun clearCache() {
        teamMembersCache.clear()
    }
}
