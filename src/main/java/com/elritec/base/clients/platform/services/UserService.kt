package com.elritec.base.clients.platform.services

import com.elritec.base.clients.local_storage.models.core.User

interface UserService {
    /**
     * Nullable, so callers must handle the state where there is no current user.
     */
    val currentUser: User?
    fun setNoCurrentUser()
    fun findById(userId: String): User?
}
