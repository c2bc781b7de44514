/*
 * Declares the callback-based authentication calls: starting app auth, the Auth0 broadcast auth
 * step, and the token-user code, status, login and logout calls. Each call returns nothing and
 * reports its outcome through its Callback, either as a typed response or as an APIError.
 */
package com.brivaza.bfsdk.clientapi.interfaces

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.request.AppAuthStartRequest
import com.brivaza.bfsdk.clientapi.request.Auth0BroadcastAuthRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserCodeRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLogOutRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLoginRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserStatusRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.AppAuthStartResponse
import com.brivaza.bfsdk.clientapi.response.Auth0BroadcastAuthResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserCodeResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLogOutResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLoginResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserStatusResponse

/**
 * Every method here has a suspend wrapper in BFClientAuthKt that awaits this callback and returns
 * the response or throws the APIError.
 */
interface BFClientAuth {

    /**
     * inDomain defaults to null in all six methods. Kotlin gives overriding implementations that
     * default and forbids them to declare their own, so callers can always leave it out.
     */
    fun fetchAppAuthStart(request: AppAuthStartRequest, callback: Callback<AppAuthStartResponse, APIError>, inDomain: String? = null)
    fun fetchAuth0BroadcastAuth(request: Auth0BroadcastAuthRequest, callback: Callback<Auth0BroadcastAuthResponse, APIError>, inDomain: String? = null)
    fun fetchTokenUserCode(request: TokenUserCodeRequest, callback: Callback<TokenUserCodeResponse, APIError>, inDomain: String? = null)
    fun fetchTokenUserStatus(request: TokenUserStatusRequest, callback: Callback<TokenUserStatusResponse, APIError>, inDomain: String? = null)
    fun logOutTokenUser(request: TokenUserLogOutRequest, callback: Callback<TokenUserLogOutResponse, APIError>, inDomain: String? = null)
    fun loginTokenUser(request: TokenUserLoginRequest, callback: Callback<TokenUserLoginResponse, APIError>, inDomain: String? = null)
}
