/*
 * Sends a Snowplow screen view tagged with the session user's ID, backdoored ID and team role.
 * When the session has no user, nothing is tracked.
 */
package com.elritec.hudroid.analytics

import com.elritec.analytics.SnowPlowManager
import com.elritec.analytics.context.UserContext
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.session.SessionManager

class MediaScreenTracker {
    private val hudlSnowPlowManager: SnowPlowManager by Injections.inject()

    private val sessionManager: SessionManager by Injections.inject()

    fun trackScreen(name: String) {
        val user = sessionManager.user ?: return
        // A missing team is passed on as null, which getRoleForAnalytics accepts as a nullable
        // receiver.
        val team = sessionManager.team.orNull()
        // The safe calls keep absent IDs null rather than failing.
        val backdooredAs = user.backdooredUserId?.toInt()
        val userId = user.userId?.toInt()
        val userContext = UserContext(
                userId = userId,
                role = team.getRoleForAnalytics(),
                backdooredUserId = backdooredAs
        )
        hudlSnowPlowManager.trackScreen(name, userContext)
    }
}
