package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Both async methods are abstract, so Java implementers must supply both, even if one only signals
 * completion.
 */
interface JavaHTTPInterceptor : HTTPInterceptor {
    /**
     * Called to asynchronously notify on an HTTP request.
     *
     * @param request The intercepted HTTP request.
     */
    fun onRequestAsync(
        request: InterceptableHTTPRequest,
        callback: JavaCallback<Void?>,
    )

    /**
     * Called to asynchronously notify on an HTTP response.
     *
     * @param response The intercepted HTTP response.
     */
    fun onResponseAsync(
        response: InterceptableHTTPResponse,
        callback: JavaCallback<Void?>,
    )

    override suspend fun onRequest(request: InterceptableHTTPRequest) {
        val deferred = CompletableDeferred<Void?>()
        onRequestAsync(request, deferredToCallback(deferred))
        // The Void result is discarded; awaiting just holds the request back until the callback
        // signals completion.
        deferred.await()
    }

    override suspend fun onResponse(response: InterceptableHTTPResponse) {
        val deferred = CompletableDeferred<Void?>()
        onResponseAsync(response, deferredToCallback(deferred))
        // Same as onRequest: the response is held back until the callback fires.
        deferred.await()
    }
}
