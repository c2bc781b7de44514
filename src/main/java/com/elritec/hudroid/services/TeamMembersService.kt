package com.elritec.hudroid.services

import rx.Single

/**
 * Service interface for team members data
 */
interface TeamMembersService {
    fun fetchTeamMembers(teamId: String, userId: String): Single<List<String>>
    /**
     * Null means no list is cached for this team and user pair.
     */
    fun getCachedTeamMembers(teamId: String, userId: String): List<String>?
    fun clearCache()
}
