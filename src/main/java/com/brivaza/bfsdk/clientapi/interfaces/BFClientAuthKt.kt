/*
 * Wraps each callback-based BFClientAuth call in a suspend function, so coroutine code can await
 * an auth result instead of supplying a Callback. Every wrapper follows one pattern: it suspends
 * with suspendCancellableCoroutine, starts the matching BFClientAuth call with an anonymous
 * Callback, and passes request and inDomain through unchanged. onSuccess resumes the caller with
 * the response, and onFailure resumes it by throwing the APIError, which is therefore a Throwable.
 * Both handlers first check the caller's job and do nothing once it is no longer active.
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

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback fires, then returns the response or throws the APIError.
 * Cancelling the caller ends the wait with a CancellationException.
 */
suspend fun BFClientAuth.fetchAppAuthStartAsync(
    request: AppAuthStartRequest,
    inDomain: String? = null,
): AppAuthStartResponse {
    // The block runs at once on the calling thread and starts the request. If the callback fires
    // synchronously inside fetchAppAuthStart, the function returns without suspending. Otherwise
    // the coroutine waits, and a later resume from any thread is dispatched back through the
    // caller's dispatcher.
    return suspendCancellableCoroutine { continuation ->
        fetchAppAuthStart(
            request,
            object : Callback<AppAuthStartResponse, APIError> {
                override fun onFailure(t: APIError) {
                    // When the caller's job is no longer active, the error is dropped; the
                    // cancellation has already resumed the continuation.
                    if (!continuation.context.isActive) {
                        return
                    }
                    // The APIError is rethrown at the suspend point, so a caller handles it with
                    // try/catch around fetchAppAuthStartAsync instead of checking a result.
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: AppAuthStartResponse) {
                    // CoroutineContext.isActive is true when the context holds no Job, so a caller
                    // without a Job always receives the result.
                    if (!continuation.context.isActive) {
                        return
                    }
                    // The callback must fire only once. After this resume the caller's job is
                    // still active, so a second onSuccess or onFailure would pass the guard, and
                    // resuming again throws IllegalStateException.
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}

/**
 * Awaits fetchAuth0BroadcastAuth, returning its Auth0BroadcastAuthResponse or throwing its
 * APIError, with the same guards as fetchAppAuthStartAsync.
 */
suspend fun BFClientAuth.fetchAuth0BroadcastAuthAsync(
    request: Auth0BroadcastAuthRequest,
    inDomain: String? = null,
): Auth0BroadcastAuthResponse {
    return suspendCancellableCoroutine { continuation ->
        fetchAuth0BroadcastAuth(
            request,
            object : Callback<Auth0BroadcastAuthResponse, APIError> {
                override fun onFailure(t: APIError) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: Auth0BroadcastAuthResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}

/**
 * Awaits fetchTokenUserCode. Omitting inDomain passes null, matching the default the interface
 * declares.
 */
suspend fun BFClientAuth.fetchTokenUserCodeAsync(
    request: TokenUserCodeRequest,
    inDomain: String? = null,
): TokenUserCodeResponse {
    return suspendCancellableCoroutine { continuation ->
        fetchTokenUserCode(
            request,
            object : Callback<TokenUserCodeResponse, APIError> {
                override fun onFailure(t: APIError) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: TokenUserCodeResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}

/**
 * Awaits fetchTokenUserStatus with the same cancellation and error handling as
 * fetchAppAuthStartAsync.
 */
suspend fun BFClientAuth.fetchTokenUserStatusAsync(
    request: TokenUserStatusRequest,
    inDomain: String? = null,
): TokenUserStatusResponse {
    return suspendCancellableCoroutine { continuation ->
        fetchTokenUserStatus(
            request,
            object : Callback<TokenUserStatusResponse, APIError> {
                override fun onFailure(t: APIError) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: TokenUserStatusResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}

/**
 * Awaits logOutTokenUser. A logout that the callback reports as failed surfaces as a thrown
 * APIError, not as a returned response.
 */
suspend fun BFClientAuth.logOutTokenUserAsync(
    request: TokenUserLogOutRequest,
    inDomain: String? = null,
): TokenUserLogOutResponse {
    return suspendCancellableCoroutine { continuation ->
        logOutTokenUser(
            request,
            object : Callback<TokenUserLogOutResponse, APIError> {
                override fun onFailure(t: APIError) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: TokenUserLogOutResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}

/**
 * Awaits loginTokenUser. If the caller is cancelled before the callback fires, the guards below
 * discard the later result or error.
 */
suspend fun BFClientAuth.loginTokenUserAsync(
    request: TokenUserLoginRequest,
    inDomain: String? = null,
): TokenUserLoginResponse {
    return suspendCancellableCoroutine { continuation ->
        loginTokenUser(
            request,
            object : Callback<TokenUserLoginResponse, APIError> {
                override fun onFailure(t: APIError) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: TokenUserLoginResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resume(result)
                }
            },
            inDomain,
        )
    }
}
