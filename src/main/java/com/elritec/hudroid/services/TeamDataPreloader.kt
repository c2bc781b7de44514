/*
 * Warms the team members cache for each team where the user is coach or admin. Ids of those teams
 * are fetched on the io scheduler through TeamMembersService, whose implementation caches each
 * success; each team's result and the first error are only logged, and the call returns before any
 * fetch finishes.
 */
package com.elritec.hudroid.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.logging.Hudlog
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Preloads team-related data
 */
class TeamDataPreloader(
    private val teamMembersService: TeamMembersService
) {

    /**
     * Fetches team members data for all coach/admin teams
     */
    fun fetchTeamMembersForCoachAdminTeams(user: User, teams: List<Team>) {
        val coachAdminTeams = teams.filter { it.isCoachOrAdmin }
        // Teams with a null teamId are dropped here, which keeps the teamId!! below from throwing.
        val teamIds = coachAdminTeams.map { it.teamId }.filter { it != null }
        
        if (teamIds.isEmpty()) {
            return
        }

        // Fetch team members for all teams
        Observable.from(teamIds)
            .flatMap { teamId ->
                teamMembersService.fetchTeamMembers(teamId!!, user.userId).toObservable()
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { teamMembers ->
                    Hudlog.i("TeamDataPreloader: Pre-fetched team members for team: ${teamMembers.size} members")
                },
                { error ->
                    Hudlog.w("TeamDataPreloader: Failed to pre-fetch team members $error")
                }
            )
    }
}
