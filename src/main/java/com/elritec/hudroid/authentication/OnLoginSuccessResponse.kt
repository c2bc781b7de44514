package com.elritec.hudroid.authentication

import com.elritec.base.models.user.api.response.UserResponse

/**
 * Payload of the React login screen's "onLoginSuccess" event: the signed-in user and the login
 * (credentials and the server it was made against).
 */
data class OnLoginSuccessResponse(
    val user: UserResponse,
    val loginInfo: LoginInfo
)
