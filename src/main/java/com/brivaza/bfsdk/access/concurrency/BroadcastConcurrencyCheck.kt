/*
 * Decides whether a broadcast viewer should be kicked for exceeding the allowed number of
 * concurrent viewers. The two sentinel limit values are answered locally. Any other limit is
 * copied into a ConcurrencyLimits request tagged with this device's GUID and sent through the
 * client. Only the service's kick flag is used from its reply. A failed request is reported as the
 * viewer not being kicked, and the suspend method wraps the callback flow in a cancellable
 * coroutine.
 */
package com.brivaza.bfsdk.access.concurrency

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientConcurrency
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.api.ConcurrencyLimits
import com.brivaza.bfsdk.models.enums.BroadcastConcurrencyResult
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class BroadcastConcurrencyCheck(
    private val client: BFClientConcurrency,
    private val deviceGUID: String
) : IConcurrencyCheck {

    /**
     * Sentinel values for AppAuthLimits.concurrentViewers: -1 means no cap and 0 means nobody may
     * watch.
     */
    companion object {
        const val NO_VIEWERS_ALLOWED: Long = 0
        const val UNLIMITED_CONCURRENT_VIEWERS_ALLOWED: Long = -1
    }

    fun checkConcurrencyForKick(
        limits: AppAuthLimits,
        callback: Callback<BroadcastConcurrencyResult, APIError>
    ) {
        // Either sentinel returns at once through onSuccess and makes no network call; any other
        // count, such as 3, goes on to the service check.
        if (limits.concurrentViewers == UNLIMITED_CONCURRENT_VIEWERS_ALLOWED) {
            callback.onSuccess(BroadcastConcurrencyResult.UnlimitedConcurrentViewersAllowed)
            return
        }

        if (limits.concurrentViewers == NO_VIEWERS_ALLOWED) {
            callback.onSuccess(BroadcastConcurrencyResult.NoViewersAllowed)
            return
        }

        // Copies the limits field by field and identifies the player by this device's GUID as
        // playerFingerprint.
        val concurrencyLimits = ConcurrencyLimits(
            orderNumber = limits.orderNumber,
            serviceUrl = limits.serviceUrl,
            signature = limits.signature,
            concurrentViewers = limits.concurrentViewers,
            timeout = limits.timeout,
            heartbeatInterval = limits.heartbeatInterval,
            playerFingerprint = deviceGUID
        )

        BFLog.info("BroadcastConcurrencyCheck", "Checking concurrency")
        client.fetchConcurrencyStatus(concurrencyLimits, object : Callback<ConcurrencyResponse, APIError> {
            // A failed status request does not block playback: the caller gets ViewerIsNotKicked,
            // and the error only reaches the log.
            override fun onFailure(t: APIError) {
                BFLog.warn("BroadcastConcurrencyCheck", "Concurrency failed. Granting viewer access. ${t.message}")
                callback.onSuccess(BroadcastConcurrencyResult.ViewerIsNotKicked)
            }

            override fun onSuccess(result: ConcurrencyResponse) {
                // Only the response's kick flag decides the outcome.
                val concurrencyResult = if (result.kick) {
                    BroadcastConcurrencyResult.ViewerIsKicked
                } else {
                    BroadcastConcurrencyResult.ViewerIsNotKicked
                }
                BFLog.info("BroadcastConcurrencyCheck", "Concurrency result $concurrencyResult")
                callback.onSuccess(concurrencyResult)
            }
        })
    }

    /**
     * Suspends until the callback fires, so a service failure reaches the caller as
     * ViewerIsNotKicked rather than as a thrown APIError.
     */
    override suspend fun checkConcurrencyForKickAsync(limits: AppAuthLimits): BroadcastConcurrencyResult {
        return suspendCancellableCoroutine { continuation ->
            checkConcurrencyForKick(limits, object : Callback<BroadcastConcurrencyResult, APIError> {
                // Only resume while the caller's coroutine context is still active
                override fun onSuccess(result: BroadcastConcurrencyResult) {
                    if (continuation.context.isActive) {
                        continuation.resume(result)
                    }
                }

                override fun onFailure(error: APIError) {
                    if (continuation.context.isActive) {
                        continuation.resumeWithException(error)
                    }
                }
            })
        }
    }
}
