/*
 * Wraps UserRepository for user lookups and keeps AppInfo's logging info in step with the
 * repository's current user.
 */
package com.elritec.library.platform.services

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.AppInfo

class UserServiceImpl(
    private val userRepository: UserRepository = Injections.get()
) : UserService {

	private val appInfo by lazy { Injections.get<AppInfo>() }

    override fun findById(userId: String): User? {
        return userRepository.loadUser(userId)
    }

    /**
     * Each read queries the repository and passes the result, null included, to setLoggingInfo.
     */
    override val currentUser: User? get() {
        val user = userRepository.getCurrentUser()
        appInfo.setLoggingInfo(user)
        return user
    }

    override fun setNoCurrentUser() {
        // Clear the current user in the database
        currentUser?.let { user ->
            user.isCurrentUser = false
            // Persists the cleared flag; with no current user nothing here runs, though reading
            // currentUser already set logging info to null.
            userRepository.createOrUpdate(user)
            appInfo.setLoggingInfo(null)
        }
    }
}
