/*
 * Gives BFClientConcurrency a suspend form of fetchConcurrencyStatus. The call starts inside
 * suspendCancellableCoroutine, and its callback resumes the caller with the ConcurrencyResponse or
 * throws the APIError, unless the caller's job has already become inactive.
 */
package com.brivaza.bfsdk.clientapi.interfaces

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.models.api.ConcurrencyLimits

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.isActive

/**
 * limit is passed through untouched. Unlike the auth wrappers, this one takes no inDomain.
 */
suspend fun BFClientConcurrency.fetchConcurrencyStatusAsync(limit: ConcurrencyLimits): ConcurrencyResponse {
    return suspendCancellableCoroutine { continuation ->
        fetchConcurrencyStatus(
            limit,
            object : Callback<ConcurrencyResponse, APIError> {
                override fun onFailure(t: APIError) {
                    // A result that arrives once the caller's job is inactive is dropped; a
                    // cancelled caller has already ended with a CancellationException.
                    if (!continuation.context.isActive) {
                        return
                    }
                    continuation.resumeWithException(t)
                }

                override fun onSuccess(result: ConcurrencyResponse) {
                    if (!continuation.context.isActive) {
                        return
                    }
                    // The guard does not stop a repeated onSuccess while the job is still active;
                    // that second resume throws IllegalStateException.
                    continuation.resume(result)
                }
            },
        )
    }
}
