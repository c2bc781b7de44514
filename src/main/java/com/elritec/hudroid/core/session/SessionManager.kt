package com.elritec.hudroid.core.session

import android.text.TextUtils
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.services.UserService
import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Holds the signed-in user for this run of the app, and the id of the session that logs and
 * analytics carry. The stored user is the one UserService reports as current.
 */
class SessionManager(private val userService: UserService) {

    @Volatile
    var user: User? = null

    /**
     * A new id for each run of the app.
     */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * The user's current team, absent when there is no user or the user has no team.
     */
    val team: Optional<Team>
        get() {
            return user?.currentTeam ?: Optional.absent()
        }

    /**
     * A user without an auth token counts as logged out.
     */
    val isLoggedInAndValid: Boolean
        get() = !TextUtils.isEmpty(user?.authToken)

    /**
     * Clears the current user in storage (off the main thread) and in this session.
     */
    fun setNoCurrentUser(): Completable {
        return Completable.fromAction {
            userService.setNoCurrentUser()
            user = null
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Drops a session user that storage no longer holds as current, so no stale user outlives a
     * logout.
     */
    fun ensureCleanState() {
        if (userService.currentUser == null) {
            user = null
        }
    }
}
