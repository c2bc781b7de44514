package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Adapts a callback-style onBodyAsync to the suspending onBody, so Java implementers need not
 * write coroutines.
 */
interface JavaBodyInterceptor : BodyInterceptor {
    /**
     * Called after an entire body is available.
     *
     * Note: the size of the body is limited by the device's available memory.
     * Very large bodies might cause an out-of-memory error.
     * When dealing with large bodies, consider using [ChunkInterceptor] instead.
     *
     * @param body The content of the body.
     * @param callback The callback that should receive the intercepted body (very large bodies should be supplied via [ChunkInterceptor]).
     */
    fun onBodyAsync(
        body: ByteArray,
        callback: JavaCallback<ByteArray?>,
    )

    override suspend fun onBody(body: ByteArray): ByteArray? {
        val deferred = CompletableDeferred<ByteArray?>()
        onBodyAsync(body, deferredToCallback(deferred))
        // Suspends until the callback completes the deferred; if it is never called, this waits
        // until cancelled.
        return deferred.await()
    }
}
