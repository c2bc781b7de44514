/*
 * Gives callers one entry point for session analytics by routing view tracking to
 * SessionViewTracker and heartbeat control to SessionHeartbeatTracker. The overloads that take
 * feature URLs substitute the team id, user id and sometimes the username into those URLs, turning
 * missing values into empty strings. trackSession is the only method that records a view and moves
 * the heartbeat origin together. Every other method touches a single tracker, so the heartbeat
 * origin keeps its old value until trackSession or updateHeartbeatOrigin is called.
 */
package com.elritec.hudroid.analytics.sessionactivity

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.util.UrlUtils

class SessionTracking(
    private val sessionViewTracker: SessionViewTracker,
    private val sessionHeartbeatTracker: SessionHeartbeatTracker
) {

    fun getSessionViewOrigin(): String = sessionViewTracker.origin

    fun getSessionViewReferrer(): String = sessionViewTracker.referrer

    fun trackSessionView(origin: String) {
        sessionViewTracker.track(origin)
    }

    fun trackSessionView(origin: String, referrer: String) {
        sessionViewTracker.track(origin, referrer)
    }

    fun trackSessionView(
        activeFeatureUrl: String,
        previousFeatureUrl: String,
        team: Team?,
        user: User
    ) {
        // Missing ids become empty strings, so substitution still runs for a user with no team.
        val currentTeamId = team?.teamId ?: ""
        val currentUserId = user.userId ?: ""
        val currentUsername = user.username ?: ""
        // Unlike previousUrl below, no username is passed here, so replaceUrlParams uses its own
        // default for that parameter.
        val currentUrl =
            UrlUtils.replaceUrlParams(
                activeFeatureUrl,
                currentTeamId,
                userId = currentUserId
            )
        val previousUrl =
            UrlUtils.replaceUrlParams(
                previousFeatureUrl,
                currentTeamId,
                currentUsername,
                currentUserId
            )
        // A view is recorded only if currentUrl differs from the stored origin, and the heartbeat
        // origin is left unchanged.
        sessionViewTracker.track(currentUrl, previousUrl)
    }

    fun startHeartbeat() {
        sessionHeartbeatTracker.start()
    }

    fun stopHeartbeat() {
        sessionHeartbeatTracker.stop()
    }

    /**
     * Re-records the stored referrer as the new view, with the current origin as its referrer.
     */
    fun trackPreviousSessionView() {
        sessionViewTracker.trackPrevious()
    }

    fun trackSession(
        activeFeatureUrl: String,
        previousFeatureUrl: String,
        team: Team?,
        user: User
    ) {
        val currentTeamId = team?.teamId ?: ""
        val currentUserId = user.userId ?: ""
        val currentUsername = user.username ?: ""

        val activeFeature =
            UrlUtils.replaceUrlParams(
                activeFeatureUrl,
                currentTeamId,
                currentUsername,
                currentUserId
            )
        val previousFeature =
            UrlUtils.replaceUrlParams(
                previousFeatureUrl,
                currentTeamId,
                currentUsername,
                currentUserId
            )
        // The heartbeat origin is updated even when the view is skipped because activeFeature
        // equals the stored origin.
        sessionViewTracker.track(activeFeature, previousFeature)
        updateHeartbeatOrigin(activeFeature)
    }

    fun updateHeartbeatOrigin(origin: String) {
        sessionHeartbeatTracker.updateOrigin(origin)
    }

    /**
     * No event is emitted here, so a later track call with this same origin is treated as a
     * duplicate and sends nothing.
     */
    fun updateSessionViewOrigin(origin: String) {
        sessionViewTracker.updateOrigin(origin)
    }
}
