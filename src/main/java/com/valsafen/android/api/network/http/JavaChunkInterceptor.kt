package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Interceptor to be used to intercept and modify response data.<br />
 *<br />
 * A Chunk Interceptor, or Data Interceptor, is a means to intercept any data flow as it
 * streams via HTTP. The response body will be delivered in chunks. A chunk is a byte array of a certain size
 *<br /><br />
 *
 * Implement this interface to intercept chunks. When the data cannot be intercepted, the implementation
 * should call the [JavaCallback] with null.<br /><br />
 *
 */
interface JavaChunkInterceptor : ChunkInterceptor {
    /**
     * Called when a certain chunk of the body is requested.
     *
     * @param chunk The body part to be intercepted
     * @param callback The callback that should receive the intercepted body part or pass null if it cannot be intercepted
     */
    fun onChunkAsync(
        chunk: ByteArray,
        callback: JavaCallback<ByteArray?>,
    )

    override suspend fun onChunk(chunk: ByteArray): ByteArray? {
        // A fresh deferred per chunk, so each call waits only for its own callback.
        val deferred = CompletableDeferred<ByteArray?>()
        onChunkAsync(chunk, deferredToCallback(deferred))
        // Suspends until onChunkAsync's callback completes the deferred and returns that value,
        // including null. If the callback is never called, this waits until cancelled.
        return deferred.await()
    }
}
