package com.valsafen.android.api.network.http

/**
 * Implementations receive the complete body in one array, so memory use grows with the size of the
 * response.
 */
interface BodyInterceptor {
    /**
     * Called after an entire body is available.
     *
     * Note: the size of the body is limited by the device's available memory.
     * Very large bodies might cause an out-of-memory error.
     * When dealing with large bodies, consider using [ChunkInterceptor] instead.
     *
     * @param body The content of the body.
     * @return The intercepted body. Very large bodies should be supplied via [ChunkInterceptor].
     */
    suspend fun onBody(body: ByteArray): ByteArray?
}
