package com.brivaza.bfsdk.clientapi.interfaces

import com.brivaza.bfsdk.access.geo.GeoCheckResponse
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.location.abstract_.Locator

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlinx.coroutines.isActive

/**
 * Suspend form of fetchGeoStatus: a GeoCheckResponse is returned and an APIError is thrown. A
 * callback that arrives after the caller's job stops being active is dropped, and the call ends
 * with a CancellationException when the caller's job is cancelled.
 */
suspend fun BFClientGeo.fetchGeoStatusAsync(
    broadcastID: Long,
    location: Locator.Info?,
    inDomain: String? = null
) = suspendCancellableCoroutine<GeoCheckResponse> {
    fetchGeoStatus(
        broadcastID,
        location,
        object : Callback<GeoCheckResponse, APIError> {
            override fun onSuccess(result: GeoCheckResponse) {
                if (!it.context.isActive) return
                it.resume(result)
            }

            override fun onFailure(t: APIError) {
                if (!it.context.isActive) return
                it.resumeWithException(t)
            }
        },
        inDomain
    )
}
