/*
 * Runs token-user login and logout through BFClientAuth and keeps the logged-in user in BFCache
 * per domain. Login may answer at once from the cache; otherwise it sends a request built from
 * BFCache's GUID and caches the returned user. Logout takes the token from the cached user.
 * Results and errors go to the given callback, not a return value.
 */
package com.brivaza.bfsdk.viewmodels

import android.content.Context
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientAuth
import com.brivaza.bfsdk.clientapi.request.TokenUserLogOutRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLoginRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.TokenUserLogOutResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLoginResponse
import com.brivaza.bfsdk.models.api.AppAuthTokenUser
import java.text.ParseException

class UserLoginViewModel {
    @Throws(ParseException::class)
    fun getLoggedInUser(context: Context, domain: String): AppAuthTokenUser? {
        return BFCache.fetchLoggedInAppAuthTokenUser(context, domain)
    }

    @Throws(ParseException::class)
    fun loginTokenUser(
        client: BFClientAuth,
        context: Context,
        domain: String,
        callback: Callback<AppAuthTokenUser, UserLoginError>,
        checkForLocalUser: Boolean = true
    ) {
        // With checkForLocalUser left true, a cached user for this domain skips the network call;
        // passing false forces a fresh login.
        if (checkForLocalUser) {
            val loggedInUser = BFCache.fetchLoggedInAppAuthTokenUser(context, domain = domain)
            if (loggedInUser != null) return callback.onSuccess(loggedInUser)
        }

        val request = TokenUserLoginRequest(BFCache.getGUID(context))
        client.loginTokenUser(request, object : Callback<TokenUserLoginResponse, APIError> {
            override fun onSuccess(result: TokenUserLoginResponse) {
                // A successful response without a user still reports FailedToLogin, and nothing is
                // cached.
                when (val user: AppAuthTokenUser? = result.user) {
                    null -> callback.onFailure(UserLoginError.FailedToLogin)
                    else -> {
                        BFCache.saveLoggedInAppAuthTokenUser(context, user, domain = domain)
                        callback.onSuccess(user)
                    }
                }
            }

            // The APIError detail is dropped; callers only see LoginResponseFail.
            override fun onFailure(t: APIError) {
                callback.onFailure(UserLoginError.LoginResponseFail)
            }
        }, domain)
    }

    @Throws(ParseException::class)
    fun logoutTokenUser(client: BFClientAuth,
                        context: Context,
                        domain: String,
                        callback: Callback<Boolean, UserLoginError>) {
        val user = BFCache.fetchLoggedInAppAuthTokenUser(context, domain = domain)
        // Returning the callback call just ends the method; no request is sent when nothing is
        // cached.
        if (user == null) return callback.onFailure(UserLoginError.NoUserAvailableToLogout)

        client.logOutTokenUser(TokenUserLogOutRequest(token = user.token), object : Callback<TokenUserLogOutResponse, APIError> {
            override fun onSuccess(result: TokenUserLogOutResponse) {
                callback.onSuccess(result.success)
            }

            override fun onFailure(t: APIError) {
                callback.onFailure(UserLoginError.FailedToLogOut)
            }
        }, domain)
        // Runs once the request is handed to the client, not inside its callbacks, so the cached
        // user is removed whether or not the server logout succeeds.
        BFCache.removeLoggedInAppAuthTokenUser(context, domain = domain)
    }
}
