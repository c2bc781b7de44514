/*
 * Holds the authorized user's id from a response, and as a Validatable checks that it is not empty
 * for the request path.
 */
package com.elritec.base.models.user.api.response

import com.elritec.base.utilities.Validatable
import com.elritec.base.utilities.validateStringFieldIsNotNullOrEmpty

data class AuthorizedUserResponse(var userId: String) : Validatable {

    override fun validateResponse(requestPath: String) {
        validateStringFieldIsNotNullOrEmpty(userId, "userId", requestPath)
    }
}
