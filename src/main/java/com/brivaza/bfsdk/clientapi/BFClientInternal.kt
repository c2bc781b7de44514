/*
 * Builds the SDK's OkHttp client and forwards each API call to one of five helper objects: sender,
 * core, geo, auth and concurrency, plus a URL builder. Every constructor follows the same order.
 * It builds the HTTP client, then sets baseUrl and currentDomain, then creates the sender, and
 * finally the helpers that take that sender. The helpers get property references to baseUrl and
 * currentDomain rather than copies, so a later setDomain call changes where they send requests.
 * The top-level functions turn a bare domain into a base URL, using plain http only for loopback
 * addresses with a port.
 */
package com.brivaza.bfsdk.clientapi

import android.content.Context
import android.net.Uri
import android.os.Handler

import com.brivaza.bfsdk.access.geo.GeoCheckResponse
import com.brivaza.bfsdk.clientapi.implementations.BFClientAuthImpl
import com.brivaza.bfsdk.clientapi.implementations.BFClientConcurrencyImpl
import com.brivaza.bfsdk.clientapi.implementations.BFClientCoreImpl
import com.brivaza.bfsdk.clientapi.implementations.BFClientGeoImpl
import com.brivaza.bfsdk.clientapi.implementations.BFClientSenderImpl
import com.brivaza.bfsdk.clientapi.implementations.BFClientUrlBuilderImpl
import com.brivaza.bfsdk.clientapi.interfaces.BFClientAuth
import com.brivaza.bfsdk.clientapi.interfaces.BFClientConcurrency
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.BFClientGeo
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
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.clientapi.response.CurrentVideoSourceScheduleResponse
import com.brivaza.bfsdk.clientapi.response.PlaylistResponse
import com.brivaza.bfsdk.clientapi.response.SectionResponse
import com.brivaza.bfsdk.clientapi.response.SiteResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserCodeResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLogOutResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLoginResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserStatusResponse
import com.brivaza.bfsdk.clientapi.response.VideoSourceScheduleResponse
import com.brivaza.bfsdk.extensions.getAppName
import com.brivaza.bfsdk.extensions.getAppVersionName
import com.brivaza.bfsdk.extensions.isMobileApp
import com.brivaza.bfsdk.location.BaseStation
import com.brivaza.bfsdk.location.WifiAccessPoint
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.ConcurrencyLimits
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.enums.BFPlatformType
import com.brivaza.bfsdk.models.vmap.VMAP

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Each interface method is a one-line delegation, so changes to request behaviour belong in the
 * helper classes, not here.
 */
class BFClientInternal : BFClientCore, BFClientAuth,
    BFClientUrlBuilder,
    BFClientGeo, BFClientConcurrency {

    /**
     * Responses may be reused for up to 15 minutes; only clientCore receives this policy.
     */
    private val cacheControl = CacheControl.Builder()
        .maxAge(15, TimeUnit.MINUTES)
        .build()

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes of disk cache, used only by the two constructors that
     * take a Context. Because the class has no primary constructor, this initializer runs before
     * each constructor body, so the value is already set when Cache is built.
     */
    var maxCacheSize = 50L * 1024L * 1024L
        private set
    val DEFAULT_REQUEST_TIMEOUT = 30L
    /**
     * Created in a property initializer before baseUrl and currentDomain are assigned. This works
     * because only references are captured here, and they are read at call time, not now.
     */
    val clientUrlBuilder: BFClientUrlBuilder = BFClientUrlBuilderImpl(::baseUrl, ::currentDomain)

    /**
     * One client instance is shared by clientSender and clientGeo, so they share its cache, cookie
     * jar, timeouts and interceptors.
     */
    internal val httpClient: OkHttpClient

    var baseUrl: String
        private set
    var currentDomain: String
        private set

    val clientSender: BFClientSender
    val clientCore: BFClientCore
    val clientGeo: BFClientGeo
    val clientAuth: BFClientAuth
    val clientConcurrency: BFClientConcurrency

    /**
     * Wraps a caller-supplied client. newBuilder keeps that client's settings, and the copy built
     * here is the one actually used.
     */
    constructor(okHttpClient: OkHttpClient,
                baseUrl: String = "https://vcloud.example") {

        val httpBuilder = okHttpClient.newBuilder()

        // Only interceptors whose type is UserAgentInterceptor count. Network interceptors are not
        // inspected.
        val userAgentInterceptorList = httpBuilder.interceptors().mapNotNull { it as? UserAgentInterceptor }

        // Add a default user agent only when the given client has none
        if (userAgentInterceptorList.isEmpty()) {
            httpBuilder.addInterceptor(UserAgentInterceptor("app-testing", "0000", null))
        }

        httpClient = httpBuilder.build()

        // Yields null for anything OkHttp cannot parse as an http or https URL, such as a bare
        // "vcloud.example" with no scheme.
        val url = baseUrl.toHttpUrlOrNull()

        val defaultInvalidBaseUrl = "Invalid baseUrl"
        val defaultInvalidDomain = "Invalid domain"

        this.baseUrl = if (url == null) defaultInvalidBaseUrl
        else { url.toString() }
        currentDomain = if (url == null) defaultInvalidDomain
        else { url.host }

        // Must come before the next four lines, because core, geo and auth all take clientSender
        // as an argument.
        clientSender = BFClientSenderImpl(httpClient)
        // this:: is needed because the constructor parameter named baseUrl shadows the property.
        clientCore = BFClientCoreImpl(cacheControl, clientSender, this::baseUrl, ::currentDomain)
        clientGeo = BFClientGeoImpl(httpClient, clientSender, this::baseUrl, ::currentDomain)
        clientAuth = BFClientAuthImpl(clientSender, this::baseUrl, ::currentDomain)
        clientConcurrency = BFClientConcurrencyImpl(clientSender)

    }

    /**
     * Builds its own client instead of taking one. Both timeouts use connectionTimeOut in seconds,
     * and the user agent is filled from the app's name, version and mobile flag.
     */
    constructor(baseUrl: String = "https://vcloud.example",
                connectionTimeOut: Long = 30L,
                context: Context) {

        // The cache lives in the application's cache directory, and the cookie jar is the shared
        // BFCookieJar instance, so cookies are shared across clients built this way.
        httpClient = OkHttpClient
            .Builder()
            .cache(Cache(context.applicationContext.cacheDir, maxCacheSize))
            .readTimeout(timeout = connectionTimeOut, TimeUnit.SECONDS)
            .connectTimeout(timeout = connectionTimeOut, TimeUnit.SECONDS)
            .cookieJar(BFCookieJar.cookieJar)
            .addInterceptor(
                UserAgentInterceptor(
                    context.getAppName(),
                    context.getAppVersionName(),
                    context.isMobileApp))
            .build()

        val url = baseUrl.toHttpUrlOrNull()

        // These placeholders use underscores, unlike the ones in the first constructor.
        val defaultInvalidBaseUrl = "Invalid_baseUrl"
        val defaultInvalidDomain = "Invalid_domain"

        this.baseUrl = if (url == null) defaultInvalidBaseUrl
        else { url.toString() }
        currentDomain = if (url == null) defaultInvalidDomain
        else { url.host }

        clientSender = BFClientSenderImpl(httpClient)
        clientCore = BFClientCoreImpl(cacheControl, clientSender, this::baseUrl, ::currentDomain)
        clientGeo = BFClientGeoImpl(httpClient, clientSender, this::baseUrl, ::currentDomain)
        clientAuth = BFClientAuthImpl(clientSender, this::baseUrl, ::currentDomain)
        clientConcurrency = BFClientConcurrencyImpl(clientSender)

    }

    /**
     * Takes a bare domain rather than a URL, so the scheme is always https. The timeout is fixed
     * at DEFAULT_REQUEST_TIMEOUT, 30 seconds.
     */
    constructor(defaultDomain: String = "vcloud.example",
                context: Context) {

        httpClient = OkHttpClient
            .Builder()
            .cache(Cache(context.applicationContext.cacheDir, maxCacheSize))
            .readTimeout(timeout = DEFAULT_REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(timeout = DEFAULT_REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .cookieJar(BFCookieJar.cookieJar)
            .addInterceptor(
                UserAgentInterceptor(
                    context.getAppName(),
                    context.getAppVersionName(),
                    context.isMobileApp))
            .build()

        currentDomain = defaultDomain
        baseUrl = createBaseUrlFrom(defaultDomain)

        clientSender = BFClientSenderImpl(httpClient)
        clientCore = BFClientCoreImpl(cacheControl, clientSender, ::baseUrl, ::currentDomain)
        clientGeo = BFClientGeoImpl(httpClient, clientSender, ::baseUrl, ::currentDomain)
        clientAuth = BFClientAuthImpl(clientSender, ::baseUrl, ::currentDomain)
        clientConcurrency = BFClientConcurrencyImpl(clientSender)

    }

    /**
     * Shadows the top-level function with the same name and body inside this class.
     */
    private fun createBaseUrlFrom(providedDomain: String): String {
        return HttpUrl
            .Builder()
            .scheme("https")
            .host(providedDomain)
            .build()
            .toString()
    }

    private fun getBaseUrlFrom(domain: String?): String {
        return if (domain == "127.0.0.1:8080") {
            "http://127.0.0.1:8080/"
        }
        else if (domain == null) baseUrl
        else createBaseUrlFrom(domain)
    }

    override fun defaultAuthCodeUrl(inDomain: String?): Uri {
        return clientUrlBuilder.defaultAuthCodeUrl(inDomain)
    }

    override fun defaultAuthCodeUrlString(inDomain: String?): String {
        return clientUrlBuilder.defaultAuthCodeUrlString(inDomain)
    }

    override fun fetchAppAuthStart(
        request: AppAuthStartRequest,
        callback: Callback<AppAuthStartResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.fetchAppAuthStart(request, callback, inDomain)
    }

    /**
     * Takes a complete URL instead of inDomain, so baseUrl and setDomain do not affect this
     * request.
     */
    override fun fetchAppConfig(
        url: String,
        callback: Callback<BFAppConfig, APIError>
    ) {
        clientCore.fetchAppConfig(url, callback)
    }

    override fun fetchAppConfigForPlatform(
        platform: BFPlatformType,
        url: String,
        callback: Callback<BFAppConfig, APIError>
    ) {
        clientCore.fetchAppConfigForPlatform(platform, url, callback)
    }

    override fun fetchAuth0BroadcastAuth(
        request: Auth0BroadcastAuthRequest,
        callback: Callback<Auth0BroadcastAuthResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.fetchAuth0BroadcastAuth(request, callback, inDomain)
    }

    override fun fetchBroadcasts(
        request: BroadcastRequest,
        callback: Callback<BroadcastResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchBroadcasts(request, callback, inDomain)
    }

    /**
     * No domain argument: clientConcurrency was built with only the sender, so the request address
     * must come from limit.
     */
    override fun fetchConcurrencyStatus(
        limit: ConcurrencyLimits,
        callback: Callback<ConcurrencyResponse, APIError>
    ) {
        clientConcurrency.fetchConcurrencyStatus(limit, callback)
    }

    override fun fetchCurrentVideoSourceSchedule(
        request: CurrentVideoSourceScheduleRequest,
        callback: Callback<CurrentVideoSourceScheduleResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchCurrentVideoSourceSchedule(request, callback, inDomain)
    }

    /**
     * Suspends instead of taking a callback. A null result is passed straight through from
     * clientGeo.
     */
    override suspend fun fetchGeoLocation(
        request: Request,
        allowIP: Boolean,
        context: Context?
    ): Locator.Info? {
        return clientGeo.fetchGeoLocation(request, allowIP, context)
    }

    override fun fetchGeoStatus(
        broadcastID: Long,
        location: Locator.Info?,
        callback: Callback<GeoCheckResponse, APIError>,
        inDomain: String?
    ) {
        clientGeo.fetchGeoStatus(broadcastID, location, callback, inDomain)
    }

    override fun fetchPlaylists(
        request: PlaylistRequest,
        callback: Callback<PlaylistResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchPlaylists(request, callback, inDomain)
    }

    override fun fetchSections(
        request: SectionRequest,
        callback: Callback<SectionResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchSections(request, callback, inDomain)
    }

    override fun fetchSites(
        request: SiteRequest,
        callback: Callback<SiteResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchSites(request, callback, inDomain)
    }

    override fun fetchTokenUserCode(
        request: TokenUserCodeRequest,
        callback: Callback<TokenUserCodeResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.fetchTokenUserCode(request, callback, inDomain)
    }

    override fun fetchTokenUserStatus(
        request: TokenUserStatusRequest,
        callback: Callback<TokenUserStatusResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.fetchTokenUserStatus(request, callback, inDomain)
    }

    override fun fetchVMAP(
        broadcastID: Long,
        callback: Callback<VMAP, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchVMAP(broadcastID, callback, inDomain)
    }

    override fun fetchVideoSourceSchedules(
        request: VideoSourceScheduleRequest,
        callback: Callback<VideoSourceScheduleResponse, APIError>,
        inDomain: String?
    ) {
        clientCore.fetchVideoSourceSchedules(request, callback, inDomain)
    }

    /**
     * The Wi-Fi and cell lists and operator fields go to clientGeo unchanged. This class does no
     * filtering or validation.
     */
    override suspend fun geolocationLookup(
        context: Context,
        apiKey: String?,
        allowIP: Boolean,
        networkOperator: String?,
        networkOperatorName: String?,
        wifis: List<WifiAccessPoint>,
        cells: List<BaseStation>
    ): Locator.Info? {
        return clientGeo.geolocationLookup(context, apiKey, allowIP, networkOperator, networkOperatorName, wifis, cells)
    }

    override fun logOutTokenUser(
        request: TokenUserLogOutRequest,
        callback: Callback<TokenUserLogOutResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.logOutTokenUser(request, callback, inDomain)
    }

    override fun loginTokenUser(
        request: TokenUserLoginRequest,
        callback: Callback<TokenUserLoginResponse, APIError>,
        inDomain: String?
    ) {
        clientAuth.loginTokenUser(request, callback, inDomain)
    }

    override fun payWallRedirectUrl(
        code: String,
        broadcastID: Long,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String>,
        inDomain: String?
    ): String {
        return clientUrlBuilder.payWallRedirectUrl(code, broadcastID, scheme, host, path, redirectQueryItems, inDomain)
    }

    /**
     * Lets callers send arbitrary requests through the shared client. responseDecoder turns the
     * response body text into T, and handler is passed on unchanged.
     */
    fun <T> send(
        request: Request,
        callback: Callback<T, APIError>,
        responseDecoder: (responseString: String) -> T,
        handler: Handler
    ) {
        clientSender.send(request, callback, responseDecoder, handler)
    }

    fun sendReceiveStringBack(
        request: Request,
        callback: Callback<String, APIError>,
        handler: Handler
    ) {
        clientSender.sendReceiveStringBack(request, callback, handler)
    }

    fun setDomain(domain: String) {
        this.currentDomain = domain
        // Uses the top-level getBaseUrl, which accepts any loopback port, not the private
        // getBaseUrlFrom, which accepts only 8080. The previous baseUrl is passed as the fallback,
        // but that branch cannot be reached here because domain is non-null.
        this.baseUrl = getBaseUrl(domain, baseUrl)
    }

    override fun tokenUserLoginUrl(
        deviceGuid: String,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String>,
        inDomain: String?
    ): String {
        return clientUrlBuilder.tokenUserLoginUrl(deviceGuid, scheme, host, path, redirectQueryItems, inDomain)
    }
}

/**
 * Always uses the https scheme with an empty path, so the result ends in "/".
 */
internal fun createBaseUrlFrom(providedDomain: String): String {
    val baseUrlBuilder = HttpUrl.Builder()
        .scheme("https")
        .host(providedDomain)
        .build()
        

    return baseUrlBuilder.toString()
}

internal fun getBaseUrl(domain: String?, defaultBaseUrl: String): String {
    return when (domain) {
        "127.0.0.1:8080" -> "http://127.0.0.1:8080/"
        // A null domain means "no override", so the caller's fallback is returned unchanged.
        null -> defaultBaseUrl
        else -> if (domain.startsWith("127.0.0.1:")) "http://$domain/" else createBaseUrlFrom(domain)
    }
}
