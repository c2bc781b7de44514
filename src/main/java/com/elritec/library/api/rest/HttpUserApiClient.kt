package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.UserApiClient
import com.elritec.base.di.Injections
import com.elritec.base.models.user.api.request.LoginRequest
import com.elritec.base.models.user.api.response.AuthorizedUserResponse
import com.elritec.base.models.user.api.response.BackdoorUserResponse
import com.elritec.base.models.user.api.response.UserResponse
import com.elritec.base.utilities.Validatable
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Authorization, login and admin backdoor requests. Each Single runs the blocking request on the
 * io scheduler, throws on a request error and validates the parsed response.
 */
class HttpUserApiClient(
    private val httpClient: HttpClient = Injections.get()
) : UserApiClient {

    override fun authorize(token: String): Single<AuthorizedUserResponse> {
        return single("/authorizations/$token") {
            httpClient.newRequest(HttpMethod.GET, it, AuthorizedUserResponse::class.java)
        }
    }

    override fun login(loginRequest: LoginRequest): Single<UserResponse> {
        return single("/authenticate") {
            httpClient.newRequest(HttpMethod.POST, it, UserResponse::class.java)
                .setPostBody(loginRequest)
                .setLoginRequest(true)
                .setLogoutOnUnauthorized(false)
        }
    }

    override fun backdoor(username: String, password: String, userId: String?): Single<BackdoorUserResponse> {
        return single("/users/$userId/backdoor") {
            httpClient.newRequest(HttpMethod.POST, it, BackdoorUserResponse::class.java)
                .setLogoutOnUnauthorized(false)
                .setAdminRequest(true)
                .setParams(mapOf("username" to username, "password" to password))
        }
    }

    override fun currentUser(): Single<UserResponse> {
        return single("/users/me") {
            httpClient.newRequest(HttpMethod.GET, it, UserResponse::class.java)
        }
    }

    private fun <T : Any> single(path: String, build: (String) -> HudlRequest<T>): Single<T> {
        return Single.fromCallable {
            val response = build(path).execute()
            throwIfRequestError(response)
            val body = response.response as T
            (body as? Validatable)?.validateResponse(path)
            body
        }.subscribeOn(Schedulers.io())
    }
}
