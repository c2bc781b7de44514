package com.elritec.base.clients.platform.services

import com.elritec.base.clients.api.rest.UserApiClient
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.repositories.UserRepository
import com.elritec.base.di.Injections
import io.reactivex.Single

interface UserService {
    /**
     * Nullable, so callers must handle the state where there is no current user.
     */
    val currentUser: User?
    fun setNoCurrentUser()
    fun findById(userId: String): User?

    /**
     * Reloads the signed-in user from the server and copies its username (kept when the server
     * sends none), names, photos and sysadmin flag onto [user], marks it current and saves it.
     * The team only travels with the caller; the request does not use it.
     */
    fun refreshCurrentUser(user: User, team: Team?): Single<User> =
        Injections.get<UserApiClient>().currentUser().map { updated ->
            user.username = updated.username ?: user.username
            user.firstName = updated.firstName
            user.lastName = updated.lastName
            user.photoUris = updated.photoUris
            user.isCurrentUser = true
            user.isSysAdmin = updated.isSysAdmin
            Injections.get<UserRepository>().update(user)
            user
        }
}
