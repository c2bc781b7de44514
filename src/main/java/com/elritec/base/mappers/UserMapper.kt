/*
 * Builds User models in one of two ways: by copying the fields of an API user response, or from an
 * id and token. In the id-and-token case it loads any stored user through the injected UserService
 * and overlays the id and token on it. That path first checks that it is not running on the UI
 * thread.
 */
package com.elritec.base.mappers

import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.base.models.user.api.response.UserResponse
import com.elritec.base.utilities.checkNotOnUiThread

object UserMapper {
    @JvmStatic
    fun toUser(from: UserResponse): User {
        return User().also { u ->
            u.userId = from.userId
            // The token is set only when present, and through setUnencryptedAuthToken rather than
            // by plain assignment.
            from.token?.run { u.setUnencryptedAuthToken(this) }
            u.username = from.username
            u.firstName = from.firstName
            u.lastName = from.lastName
            u.photoUris = from.photoUris
            u.jerseyNumber = from.jerseyNumber
            u.isSysAdmin = from.isSysAdmin
            u.isCurrentUser = from.isCurrentUser
            u.backdooredUserId = from.backdooredUserId
        }
    }

    @JvmStatic
    fun toUser(userId: String?, token: String?): User {
        checkNotOnUiThread()

        val user = if (userId != null) {
            val authService = Injections.get<UserService>()
            authService.findById(userId)
        } else null
        // A null userId or a missing stored user gives a fresh User; userId is then always
        // overwritten, while a null token leaves any stored token as it was.
        return (user ?: User()).also { u ->
            u.userId = userId
            if (token != null) {
                u.setUnencryptedAuthToken(token)
            }
        }
    }
}
