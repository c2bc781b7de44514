package com.valsafen.android.api.network.http

/**
 * Both hooks default to doing nothing, so implementers override only the ones they need.
 */
interface HTTPInterceptor {
    /**
     * Called to notify on an HTTP request.
     *
     * @param request The intercepted HTTP request.
     */
    suspend fun onRequest(request: InterceptableHTTPRequest) = Unit

    /**
     * Called to notify on an HTTP response.
     *
     * @param response The intercepted HTTP response.
     */
    suspend fun onResponse(response: InterceptableHTTPResponse) = Unit
}
