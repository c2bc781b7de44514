/*
 * Builds a "Refresh"/"User" usage log entry tagged with user and team ids.
 */
@file:JvmName("UserServiceImplKt")

package com.elritec.library.platform.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.logging.Hudlog

private fun logRefreshUser(user: User?, team: Team?) {
    // A missing user or team is logged as the literal string "null".
    Hudlog.logUsage("Refresh", "User")
            .attributes(mapOf(
                    "User" to (user?.userId ?: "null"),
                    "Team" to (team?.teamId ?: "null")
            ))
            .log()
}
