/*
 * Response holding a user id and token, both null when absent.
 */
package com.elritec.base.models.user.api.response

data class BackdoorUserResponse(
    var userId: String? = null,
    var token: String? = null
)
