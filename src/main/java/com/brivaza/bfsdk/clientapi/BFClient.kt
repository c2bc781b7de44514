/*
 * Public client for the CMS API. Every request method, URL builder and property hands off
 * unchanged to one BFClientInternal, created by whichever constructor runs. Fetch and login calls
 * take a request object and a Callback typed with the response model and APIError, so their
 * results come back through the callback rather than a return value. The URL builders return a
 * String or Uri directly. Most calls accept an optional inDomain, and the internal client
 * interprets it, so setDomain and currentDomain act on the same state that serves every request.
 */
package com.brivaza.bfsdk.clientapi

import android.content.Context
import android.net.Uri
import com.brivaza.bfsdk.clientapi.interfaces.BFClientAuth
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.interfaces.BFClientUrlBuilder
import com.brivaza.bfsdk.clientapi.request.AppAuthStartRequest
import com.brivaza.bfsdk.clientapi.request.Auth0BroadcastAuthRequest
import com.brivaza.bfsdk.clientapi.request.BroadcastRequest
import com.brivaza.bfsdk.clientapi.request.CurrentVideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.request.PlaylistRequest
import com.brivaza.bfsdk.clientapi.request.SectionRequest
import com.brivaza.bfsdk.clientapi.request.SiteRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserCodeRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLogOutRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLoginRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserStatusRequest
import com.brivaza.bfsdk.clientapi.request.VideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.AppAuthStartResponse
import com.brivaza.bfsdk.clientapi.response.Auth0BroadcastAuthResponse
import com.brivaza.bfsdk.clientapi.response.BroadcastResponse
import com.brivaza.bfsdk.clientapi.response.CurrentVideoSourceScheduleResponse
import com.brivaza.bfsdk.clientapi.response.PlaylistResponse
import com.brivaza.bfsdk.clientapi.response.SectionResponse
import com.brivaza.bfsdk.clientapi.response.SiteResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserCodeResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLogOutResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLoginResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserStatusResponse
import com.brivaza.bfsdk.clientapi.response.VideoSourceScheduleResponse
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.enums.BFPlatformType
import com.brivaza.bfsdk.models.vmap.VMAP
import okhttp3.OkHttpClient

class BFClient : BFClientCore, BFClientAuth, BFClientUrlBuilder {

    /**
     * Assigned exactly once, in each of the three constructors, so no method can see it
     * uninitialised.
     */
    internal val internalClient: BFClientInternal

    /**
     * Uses the caller's OkHttpClient as given, so timeouts and interceptors come from the host app
     * rather than from this client.
     */
    constructor(
        okHttpClient: OkHttpClient, baseUrl: String = "https://cms.example"
    ) {
        internalClient = BFClientInternal(
            okHttpClient,
            baseUrl
        )
    }

    /**
     * Lets the internal client build its own HTTP stack from the Context and timeout. Because
     * context comes last and has no default, Kotlin callers that skip the earlier defaults must
     * name it.
     */
    constructor(
        baseUrl: String = "https://cms.example",
        connectionTimeOut: Long = 30,
        context: Context
    ) {
        internalClient = BFClientInternal(
            baseUrl,
            connectionTimeOut,
            context
        )
    }

    /**
     * Takes a bare domain with no scheme, unlike the base URL constructors. A call with only a
     * String and a Context, or with only a Context, resolves to this overload because it leaves
     * fewer parameters defaulted. Pass connectionTimeOut to reach the base URL constructor.
     */
    constructor(defaultDomain: String = "cms.example", context: Context) {
        internalClient = BFClientInternal(
            defaultDomain,
            context
        )
    }

    companion object {
        const val TAG = "BFClient"
        /**
         * These companion fields are shared by every BFClient in the process. Being internal and
         * mutable, they can be changed from anywhere in this module, and every instance sees the
         * change.
         */
        internal var debugScheme = "EMPTY"
        internal var debugPort: Int = -1
        val PARSE_ERROR = -15
        val HTTP_IO_ERROR = -20
        val CMS_ERROR = -25
    }

    /**
     * Returns a parsed Uri. The String variant below forwards the same inDomain, including null,
     * without changing it.
     */
    override fun defaultAuthCodeUrl(inDomain: String?): Uri {
        return internalClient.defaultAuthCodeUrl(inDomain)
    }

    override fun defaultAuthCodeUrlString(inDomain: String?): String {
        return internalClient.defaultAuthCodeUrlString(inDomain)
    }

    override fun fetchAppAuthStart(
        request: AppAuthStartRequest,
        callback: Callback<AppAuthStartResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchAppAuthStart(
            request,
            callback,
            inDomain
        )
    }

    /**
     * Unlike the other fetches, this takes a complete URL and no inDomain, so the current domain
     * is never applied here.
     */
    override fun fetchAppConfig(url: String, callback: Callback<BFAppConfig, APIError>) {
        internalClient.fetchAppConfig(
            url,
            callback
        )
    }

    /**
     * Same as fetchAppConfig but with a platform added; the choice of platform is handled inside
     * the internal client.
     */
    override fun fetchAppConfigForPlatform(
        platform: BFPlatformType,
        url: String,
        callback: Callback<BFAppConfig, APIError>
    ) {
        internalClient.fetchAppConfigForPlatform(
            platform,
            url,
            callback
        )
    }

    override fun fetchAuth0BroadcastAuth(
        request: Auth0BroadcastAuthRequest,
        callback: Callback<Auth0BroadcastAuthResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchAuth0BroadcastAuth(
            request,
            callback,
            inDomain
        )
    }

    override fun fetchBroadcasts(
        request: BroadcastRequest,
        callback: Callback<BroadcastResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchBroadcasts(
            request,
            callback,
            inDomain
        )
    }

    override fun fetchCurrentVideoSourceSchedule(
        request: CurrentVideoSourceScheduleRequest,
        callback: Callback<CurrentVideoSourceScheduleResponse, APIError>,
        inDomain: String?
    ) {
        // Named arguments keep each value bound to the right parameter even if the internal
        // method's parameters are reordered.
        internalClient.fetchCurrentVideoSourceSchedule(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchPlaylists(
        request: PlaylistRequest,
        callback: Callback<PlaylistResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchPlaylists(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchSections(
        request: SectionRequest,
        callback: Callback<SectionResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchSections(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchSites(
        request: SiteRequest,
        callback: Callback<SiteResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchSites(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchTokenUserCode(
        request: TokenUserCodeRequest,
        callback: Callback<TokenUserCodeResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchTokenUserCode(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchTokenUserStatus(
        request: TokenUserStatusRequest,
        callback: Callback<TokenUserStatusResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchTokenUserStatus(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    /**
     * Needs only the broadcast ID; there is no request object for the VMAP.
     */
    override fun fetchVMAP(
        broadcastID: Long,
        callback: Callback<VMAP, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchVMAP(
            broadcastID = broadcastID,
            callback = callback,
            inDomain = inDomain
        )
    }

    override fun fetchVideoSourceSchedules(
        request: VideoSourceScheduleRequest,
        callback: Callback<VideoSourceScheduleResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.fetchVideoSourceSchedules(
            request = request,
            callback = callback,
            inDomain = inDomain
        )
    }

    /**
     * These getters read from the internal client on every access and cache nothing here, so the
     * values are always current.
     */
    val baseUrl: String
        get() {
            return internalClient.baseUrl
        }

    val currentDomain: String?
        get() {
            return internalClient.currentDomain
        }

    /**
     * Despite the constant-style name, this is a computed property read from the internal client.
     */
    val DEFAULT_REQUEST_TIMEOUT: Long
        get() {
            return internalClient.DEFAULT_REQUEST_TIMEOUT
        }

    /**
     * Internal visibility exposes the HTTP client and sender only inside this module, not to SDK
     * users.
     */
    internal val httpClient: OkHttpClient
        get() {
            return internalClient.httpClient
        }

    val maxCacheSize: Long
        get() {
            return internalClient.maxCacheSize
        }

    internal val sender: BFClientSender
        get() {
            return internalClient.clientSender
        }

    /**
     * Login and logout pass their arguments positionally, so the order must match
     * BFClientInternal's parameters.
     */
    override fun logOutTokenUser(
        request: TokenUserLogOutRequest,
        callback: Callback<TokenUserLogOutResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.logOutTokenUser(request, callback, inDomain)
    }

    override fun loginTokenUser(
        request: TokenUserLoginRequest,
        callback: Callback<TokenUserLoginResponse, APIError>,
        inDomain: String?
    ) {
        internalClient.loginTokenUser(request, callback, inDomain)
    }

    /**
     * Builds and returns the URL synchronously, with no network callback. Each query item is
     * passed through as given.
     */
    override fun payWallRedirectUrl(
        code: String,
        broadcastID: Long,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String>,
        inDomain: String?
    ): String {
        return internalClient.payWallRedirectUrl(
            code = code,
            broadcastID = broadcastID,
            scheme = scheme,
            host = host,
            path = path,
            redirectQueryItems = redirectQueryItems,
            inDomain = inDomain
        )
    }

    /**
     * Not part of any implemented interface, so code holding BFClient through BFClientCore,
     * BFClientAuth or BFClientUrlBuilder cannot change the domain.
     */
    fun setDomain(domain: String) {
        internalClient.setDomain(
            domain
        )
    }

    override fun tokenUserLoginUrl(
        deviceGuid: String,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String>,
        inDomain: String?
    ): String {
        // The arguments are positional, not named like the paywall call above, so reordering the
        // internal method's parameters would silently swap scheme, host and path.
        return internalClient.tokenUserLoginUrl(
            deviceGuid, scheme, host, path, redirectQueryItems, inDomain
        )
    }
}
