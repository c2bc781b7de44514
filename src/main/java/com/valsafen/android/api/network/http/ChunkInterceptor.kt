package com.valsafen.android.api.network.http

/**
 * Interceptor to be used to intercept and modify response data.<br />
 *<br />
 * A Chunk Interceptor, or Data Interceptor, is a means to intercept any data flow as it
 * streams via HTTP. The response body will be delivered in chunks. A chunk is a byte array of a certain size
 *<br /><br />
 *
 * Implement this interface to intercept chunks.<br /><br />
 *
 */
interface ChunkInterceptor {
	/**
	 * Called when a certain chunk of the body is requested.
	 *
	 * @return The body part to deliver to the player or null if it cannot be intercepted
	 */
	suspend fun onChunk(chunk: ByteArray): ByteArray?
}
