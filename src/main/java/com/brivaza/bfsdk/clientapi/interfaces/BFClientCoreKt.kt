/*
 * Turns each callback-based fetch of BFClientCore into a suspend function that returns the success
 * value and throws the APIError on failure. Each wrapper opens a suspendCancellableCoroutine and
 * passes an anonymous Callback to the matching core method. It then resumes the captured
 * continuation from onSuccess or onFailure, so the caller stays suspended until the core method
 * calls back. No cancellation handler is registered, so this code never stops a request the core
 * method has already started. Resumption goes back through the caller's context, whichever thread
 * the callback runs on.
 */
package com.brivaza.bfsdk.clientapi.interfaces

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.request.BroadcastRequest
import com.brivaza.bfsdk.clientapi.request.CurrentVideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.request.PlaylistRequest
import com.brivaza.bfsdk.clientapi.request.SectionRequest
import com.brivaza.bfsdk.clientapi.request.SiteRequest
import com.brivaza.bfsdk.clientapi.request.VideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.BroadcastResponse
import com.brivaza.bfsdk.clientapi.response.CurrentVideoSourceScheduleResponse
import com.brivaza.bfsdk.clientapi.response.PlaylistResponse
import com.brivaza.bfsdk.clientapi.response.SectionResponse
import com.brivaza.bfsdk.clientapi.response.SiteResponse
import com.brivaza.bfsdk.clientapi.response.VideoSourceScheduleResponse
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.enums.BFPlatformType
import com.brivaza.bfsdk.models.vmap.VMAP

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlinx.coroutines.isActive

// Callbacks arriving after the caller's job is no longer active are dropped; a cancelled caller
// ends with a CancellationException instead.

suspend fun BFClientCore.fetchAppConfigAsync(url: String) = suspendCancellableCoroutine<BFAppConfig> {
    // Both callback methods below capture the lambda's continuation, so a core method that never
    // calls back leaves the caller suspended until its job is cancelled.
    fetchAppConfig(url, object : Callback<BFAppConfig, APIError> {
        override fun onSuccess(result: BFAppConfig) {
            // isActive reads the Job in this context and is true when there is none. When this
            // returns early, the continuation has already been resumed with a
            // CancellationException by suspendCancellableCoroutine.
            if (!it.context.isActive) return
            it.resume(result)
        }

        // The APIError is rethrown at the suspension point without wrapping, so callers catch it
        // by its own type with an ordinary try/catch.
        override fun onFailure(t: APIError) {
            if (!it.context.isActive) return
            it.resumeWithException(t)
        }
    })
}

/**
 * Works the same way as fetchAppConfigAsync, with platform passed before url. Neither app-config
 * wrapper takes inDomain.
 */
suspend fun BFClientCore.fetchAppConfigForPlatformAsync(
    platform: BFPlatformType,
    url: String
) = suspendCancellableCoroutine<BFAppConfig> {
    fetchAppConfigForPlatform(platform, url, object : Callback<BFAppConfig, APIError> {
        override fun onSuccess(result: BFAppConfig) {
            if (!it.context.isActive) return
            it.resume(result)
        }

        override fun onFailure(t: APIError) {
            if (!it.context.isActive) return
            it.resumeWithException(t)
        }
    })
}

/**
 * inDomain defaults to null and reaches the core method unchanged as its last argument, after the
 * callback; the same holds for every wrapper below.
 */
suspend fun BFClientCore.fetchCurrentVideoSourceScheduleAsync(
    request: CurrentVideoSourceScheduleRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<CurrentVideoSourceScheduleResponse> {
    fetchCurrentVideoSourceSchedule(
        request,
        object : Callback<CurrentVideoSourceScheduleResponse, APIError> {
            override fun onSuccess(result: CurrentVideoSourceScheduleResponse) {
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

/**
 * Calls fetchVideoSourceSchedules, not the current-schedule method above, and returns its
 * VideoSourceScheduleResponse.
 */
suspend fun BFClientCore.fetchVideoSourceSchedulesAsync(
    request: VideoSourceScheduleRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<VideoSourceScheduleResponse> {
    fetchVideoSourceSchedules(
        request,
        object : Callback<VideoSourceScheduleResponse, APIError> {
            override fun onSuccess(result: VideoSourceScheduleResponse) {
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

/**
 * Yields the BroadcastResponse for the request object, which is handed on without any checks here.
 */
suspend fun BFClientCore.fetchBroadcastsAsync(
    request: BroadcastRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<BroadcastResponse> {
    fetchBroadcasts(
        request,
        object : Callback<BroadcastResponse, APIError> {
            override fun onSuccess(result: BroadcastResponse) {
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

/**
 * Yields the PlaylistResponse for the request, with failures surfacing as a thrown APIError.
 */
suspend fun BFClientCore.fetchPlaylistsAsync(
    request: PlaylistRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<PlaylistResponse> {
    fetchPlaylists(
        request,
        object : Callback<PlaylistResponse, APIError> {
            override fun onSuccess(result: PlaylistResponse) {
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

/**
 * Yields the SectionResponse for the request, passed through unchanged.
 */
suspend fun BFClientCore.fetchSectionsAsync(
    request: SectionRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<SectionResponse> {
    fetchSections(
        request,
        object : Callback<SectionResponse, APIError> {
            override fun onSuccess(result: SectionResponse) {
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

/**
 * Yields the SiteResponse for the request, with the same drop rule for late callbacks.
 */
suspend fun BFClientCore.fetchSitesAsync(
    request: SiteRequest,
    inDomain: String? = null
) = suspendCancellableCoroutine<SiteResponse> {
    fetchSites(
        request,
        object : Callback<SiteResponse, APIError> {
            override fun onSuccess(result: SiteResponse) {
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

/**
 * Takes a broadcast ID instead of a request object and yields the VMAP. The ID is not checked
 * here, so any Long, including zero or a negative value, reaches fetchVMAP.
 */
suspend fun BFClientCore.fetchVMAPAsync(
    broadcastID: Long,
    inDomain: String? = null
) = suspendCancellableCoroutine<VMAP> {
    fetchVMAP(
        broadcastID,
        object : Callback<VMAP, APIError> {
            override fun onSuccess(result: VMAP) {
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
