/*
 * Records named events and their properties as usage logs under a fixed category. It also captures
 * the session's user and team once, at construction.
 */
package com.elritec.hudroid.core.thirdparty

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.logging.Hudlog

class LegacyMPWrapperImpl(sessionManager: SessionManager?) : LegacyMPWrapper {

    /**
     * Snapshots taken in init and never refreshed; both are null when no session manager is given.
     */
    val user: User?
    val currentTeam: Team?

    init {
        user = sessionManager?.user
        currentTeam = sessionManager?.team?.orNull()
    }

    override fun trackMap(eventName: String, properties: Map<String, Any?>) {
        Hudlog.logUsage("LegacyMixpanel", eventName).attributes(properties).log()
    }
}
