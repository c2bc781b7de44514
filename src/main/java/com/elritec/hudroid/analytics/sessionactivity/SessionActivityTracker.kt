/*
 * Sends Snowplow self-describing events with team and user context taken from the current session,
 * but only when the "enableSnowplow" behavior flag is on and the session has a user. Subclasses
 * pass their own event to track, which builds the two contexts and hands them to the injected
 * SnowPlowManager. How much identity the contexts carry depends on the user's opt-out privileges.
 * A team opt-out leaves both ids null, while a user-only opt-out keeps the team id but drops the
 * user id.
 */
package com.elritec.hudroid.analytics.sessionactivity

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.elritec.analytics.SnowPlowManager
import com.elritec.analytics.context.TeamContext
import com.elritec.analytics.context.UserContext
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.hudroid.analytics.getRoleForAnalytics
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.PrivilegeUtils

abstract class SessionActivityTracker(private val sessionManager: SessionManager) {

    val behaviorService: BehaviorService by Injections.inject()
    val appVersion: String = "7.21.0"

    private val hudlSnowPlowManager: SnowPlowManager by Injections.inject()

    /**
     * Read once when the tracker is constructed, so the flag stays fixed for the life of the
     * instance, and it defaults to false when unset.
     */
    private val isSnowplowEnabled: Boolean =
        behaviorService.getBoolean("enableSnowplow", false)

    fun track(event: SelfDescribingJson) {
        if (isSnowplowEnabled && sessionManager.user != null) {
            val user = sessionManager.user
            val team = sessionManager.team.orNull()
            val backdooredUserId = user?.backdooredUserId
            val role = team.getRoleForAnalytics()
            val sportName = team?.sport?.sportName
            val teamLevel = team?.teamLevel

            // Without opt-out checks passing, only anonymous team and user context is sent
            var teamContext: SelfDescribingJson = TeamContext(teamId = null, sport = sportName, teamLevel = teamLevel)
            var userContext: SelfDescribingJson = UserContext(
                null,
                role,
                backdooredUserId?.toInt()
            )
            // The team check comes first, so when it reports an opt-out the user check is never
            // reached and both ids stay null, whatever the user-level privilege says.
            if (!PrivilegeUtils.hasTeamActivityTrackingOptOut(user)) {
                teamContext = TeamContext(
                    teamId = team?.teamId?.toInt(),
                    sport = sportName,
                    teamLevel = teamLevel,
                )
                if (!PrivilegeUtils.hasUserActivityTrackingOptOut(user)) {
                    userContext = UserContext(
                        user?.userId?.toInt(),
                        role,
                        backdooredUserId?.toInt(),
                    )
                }
            }

            // Team context always comes first in the list, followed by user context, and sport,
            // team level and role are sent in every case.
            hudlSnowPlowManager.track(event, listOf(teamContext, userContext))
        }
    }
}
