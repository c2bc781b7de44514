/*
 * Declares the callback-based calls that load app configuration, broadcasts, current and listed
 * video source schedules, playlists, sections, sites and a VMAP per broadcast. Each call returns
 * nothing and delivers either a typed model or an APIError through its Callback. Every call except
 * the two app-config fetches also accepts an optional inDomain.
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

interface BFClientCore {

    /**
     * fetchAppConfig and fetchAppConfigForPlatform take a url instead of a request object and are
     * the only two calls here without inDomain. The second also takes a BFPlatformType.
     */
    fun fetchAppConfig(url: String, callback: Callback<BFAppConfig, APIError>)
    fun fetchAppConfigForPlatform(platform: BFPlatformType, url: String, callback: Callback<BFAppConfig, APIError>)
    /**
     * inDomain defaults to null. Implementations inherit this default and cannot declare a
     * different one.
     */
    fun fetchBroadcasts(request: BroadcastRequest, callback: Callback<BroadcastResponse, APIError>, inDomain: String? = null)
    fun fetchCurrentVideoSourceSchedule(
        request: CurrentVideoSourceScheduleRequest,
        callback: Callback<CurrentVideoSourceScheduleResponse, APIError>,
        inDomain: String? = null,
    )
    fun fetchPlaylists(request: PlaylistRequest, callback: Callback<PlaylistResponse, APIError>, inDomain: String? = null)
    fun fetchSections(request: SectionRequest, callback: Callback<SectionResponse, APIError>, inDomain: String? = null)
    fun fetchSites(request: SiteRequest, callback: Callback<SiteResponse, APIError>, inDomain: String? = null)
    /**
     * fetchVMAP takes a bare Long broadcast id instead of a request object and delivers a parsed
     * VMAP model.
     */
    fun fetchVMAP(broadcastID: Long, callback: Callback<VMAP, APIError>, inDomain: String? = null)
    fun fetchVideoSourceSchedules(
        request: VideoSourceScheduleRequest,
        callback: Callback<VideoSourceScheduleResponse, APIError>,
        inDomain: String? = null,
    )
}
