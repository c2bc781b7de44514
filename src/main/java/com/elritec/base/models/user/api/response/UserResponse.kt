/*
 * Carries a user record from a response. Only userId and token have no default. validateResponse
 * runs the same not-null-or-empty check over the identifying fields.
 */
package com.elritec.base.models.user.api.response

import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty

data class UserResponse(var userId: String,
                        var token: String?,
                        var username: String? = "",
                        var firstName: String? = null,
                        var lastName: String? = null,
                        var photoUris: ArrayList<String> = ArrayList(),
                        var jerseyNumber: Int = 0,
                        var isSysAdmin: Boolean = false,
                        var isCurrentUser: Boolean = false,
                        var backdooredUserId: String? = null) : Validatable {

    /**
     * username is declared nullable but still goes through the not-null-or-empty check like
     * userId. Only token is exempt.
     */
    override fun validateResponse(requestPath: String) {
        validateStringFieldIsNotNullOrEmpty(userId, "userId", requestPath)
        // token can be null
        validateStringFieldIsNotNullOrEmpty(username, "username", requestPath)
    }
}
