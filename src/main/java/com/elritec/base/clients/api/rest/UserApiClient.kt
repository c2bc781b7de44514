/*
 * Declares the user calls: trading a token for an authorized user, logging in with a request body,
 * the backdoor call with an optional user ID, and fetching the signed-in user. Each returns an
 * RxJava Single, which emits one response or an error.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.user.api.request.LoginRequest
import com.elritec.base.models.user.api.response.AuthorizedUserResponse
import com.elritec.base.models.user.api.response.BackdoorUserResponse
import com.elritec.base.models.user.api.response.UserResponse
import io.reactivex.Single

interface UserApiClient : ApiClient {

    fun authorize(token: String):Single<AuthorizedUserResponse>

    fun login(loginRequest: LoginRequest): Single<UserResponse>

    fun backdoor(username: String, password: String, userId: String?): Single<BackdoorUserResponse>

    /** The signed-in user (the one whose token the request carries). */
    fun currentUser(): Single<UserResponse>

}
