/*
 * Builds OkHttp GET requests for the client API and hands each response to a caller's callback,
 * one method per resource. Most fetch methods resolve a base URL from an optional domain through
 * getBaseUrl, append the endpoint's path segments, turn the JSON-encoded request into query
 * parameters via the endpoint, and pass the request plus a decoding lambda to the shared sender.
 * Some methods wrap the caller's callback so a successful result is stamped with its source domain
 * or URL before being passed on; failures are forwarded unchanged. App config loading can chain a
 * second fetch for a platform override, and VMAP bodies come back as raw strings and are parsed as
 * XML here.
 */
package com.brivaza.bfsdk.clientapi.implementations

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.XML
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.getBaseUrl
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.request.BroadcastRequest
import com.brivaza.bfsdk.clientapi.request.CurrentVideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.request.PlaylistRequest
import com.brivaza.bfsdk.clientapi.request.SectionRequest
import com.brivaza.bfsdk.clientapi.request.SiteRequest
import com.brivaza.bfsdk.clientapi.request.VideoSourceScheduleRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.BroadcastResponse
import com.brivaza.bfsdk.clientapi.response.CurrentVideoSourceScheduleResponse
import com.brivaza.bfsdk.clientapi.response.ErrorResponse
import com.brivaza.bfsdk.clientapi.response.PlaylistResponse
import com.brivaza.bfsdk.clientapi.response.SectionResponse
import com.brivaza.bfsdk.clientapi.response.SiteResponse
import com.brivaza.bfsdk.clientapi.response.VideoSourceScheduleResponse
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.enums.BFEndPoints
import com.brivaza.bfsdk.models.enums.BFPlatformType
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.vmap.VMAP

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * baseUrl and currentDomain are functions rather than strings, so every fetch reads their current
 * values at call time instead of values fixed at construction.
 */
internal class BFClientCoreImpl(
    val cacheControl: CacheControl,
    val sender: BFClientSender,
    val baseUrl: () -> String,
    val currentDomain: () -> String): BFClientCore {

    /**
     * Sends a GET to the given URL exactly as passed, with the shared cacheControl applied, and
     * decodes the body as a BFAppConfig.
     */
    override fun fetchAppConfig(url: String, callback: Callback<BFAppConfig, APIError>) {
        val request = Request.Builder()
            .url(url)
            .get()
            .cacheControl(cacheControl)
            .build()

        val interceptCallback = object: Callback<BFAppConfig, APIError> {
            override fun onFailure(t: APIError) {
                callback.onFailure(t)
            }

            override fun onSuccess(result: BFAppConfig) {
                // The config is mutated before the caller sees it, so appConfigSrcUrl always names
                // the URL that produced this config; after an override redirect that is the
                // override URL, not the first one.
                result.appConfigSrcUrl = url
                callback.onSuccess(result)
            }

        }

        sender.send(request, interceptCallback) { responseString -> BFSerializable.serializer.decodeFromString<BFAppConfig>(responseString) }
    }

    /**
     * The override is followed only one level deep, because the second load uses plain
     * fetchAppConfig; an override listed inside the override config is ignored.
     */
    override fun fetchAppConfigForPlatform(
        platform: BFPlatformType,
        url: String,
        callback: Callback<BFAppConfig, APIError>
    ) {
        fetchAppConfig(url, object: Callback<BFAppConfig, APIError> {
            override fun onFailure(t: APIError) {
                callback.onFailure(t)
            }

            override fun onSuccess(result: BFAppConfig) {
                // A platform-specific override URL replaces the loaded config with the one it points to
                val localURL = when(platform) {
                    BFPlatformType.AndroidTV -> result.deviceOverride?.androidTV
                    BFPlatformType.AmazonFireTV -> result.deviceOverride?.amazonFireTV
                    BFPlatformType.AndroidMobile -> result.deviceOverride?.androidMobile
                    BFPlatformType.AmazonFireMobile -> result.deviceOverride?.amazonFireMobile
                    else -> null
                }

                // localURL is null when deviceOverride is missing, when the platform's field is
                // unset, or when the platform is not one of the four matched types. For example,
                // AndroidTV with deviceOverride.androidTV set discards the first config and
                // reports only the second.
                if (localURL != null) {
                    // Failures of this second load go straight to the caller's callback, since it
                    // is passed through unwrapped.
                    fetchAppConfig(localURL.toString(), callback)
                } else {
                    callback.onSuccess(result)
                }
            }


        })
    }

    override fun fetchBroadcasts(
        request: BroadcastRequest,
        callback: Callback<BroadcastResponse, APIError>,
        inDomain: String?
    ) {
        // The right-hand side reads the constructor's baseUrl function; from here on the local of
        // the same name holds the resolved URL for this request.
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        // The domain is fixed now, before sending, so results are stamped with the domain this
        // request used even if currentDomain changes before the response arrives.
        val usedDomain = inDomain ?: currentDomain.invoke()
        val endPoint = BFEndPoints.Broadcasts
        val headers = mapOf<String, String>()

        // toHttpUrl throws IllegalArgumentException for a base URL that is not a valid http or
        // https URL; that happens synchronously in this call, not through the callback.
        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())


        val json = Json

        // The request object is serialized with the default Json instance, and the endpoint
        // decides how that JSON maps to query name/value pairs.
        val parms = endPoint.toQueryPair(json.encodeToString(request))
        // addQueryParameter appends and percent-encodes, so a name that appears twice in the pairs
        // yields a repeated parameter rather than replacing the first.
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        // No cacheControl is applied here, unlike the playlist, section and site requests.
        val builtRequest = requestBuilder.build()

        val interceptCallback = object: Callback<BroadcastResponse, APIError> {
            override fun onFailure(t: APIError) {
                callback.onFailure(t)
            }

            override fun onSuccess(result: BroadcastResponse) {
                // Every broadcast in the list gets the same domain; an empty list passes through
                // unchanged.
                result.broadcasts.forEach { it.domain = usedDomain}
                callback.onSuccess(result)
            }
        }
        sender.send(builtRequest, interceptCallback){ responseString -> BFSerializable.serializer.decodeFromString<BroadcastResponse>(responseString)}
    }

    override fun fetchCurrentVideoSourceSchedule(
        request: CurrentVideoSourceScheduleRequest,
        callback: Callback<CurrentVideoSourceScheduleResponse, APIError>,
        inDomain: String?
    ) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val usedDomain = inDomain ?: currentDomain.invoke()
        val endPoint = BFEndPoints.CurrentVideoSourceSchedule
        val headers = mapOf<String, String>()

        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())

        val json = Json

        val parms = endPoint.toQueryPair(json.encodeToString(request))
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        val builtRequest = requestBuilder.build()

        val interceptCallback = object: Callback<CurrentVideoSourceScheduleResponse, APIError> {
            override fun onFailure(t: APIError) {
                callback.onFailure(t)
            }

            override fun onSuccess(result: CurrentVideoSourceScheduleResponse) {
                // broadcast is nullable, so the safe call skips stamping when the response has no
                // broadcast while the response itself is still stamped.
                result.domain = usedDomain
                result.broadcast?.domain = usedDomain
                callback.onSuccess(result)
            }
        }
        sender.send(builtRequest, interceptCallback) { responseString -> BFSerializable.serializer.decodeFromString<CurrentVideoSourceScheduleResponse>(responseString) }
    }

    override fun fetchPlaylists(
        request: PlaylistRequest,
        callback: Callback<PlaylistResponse, APIError>,
        inDomain: String?
    ) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val endPoint = BFEndPoints.PlayLists
        val headers = mapOf<String, String>()

        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())


        val json = Json

        val parms = endPoint.toQueryPair(json.encodeToString(request))
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        // Rebuilding through newBuilder only adds the shared cacheControl; the URL and method are
        // unchanged.
        val builtRequest = requestBuilder.build().newBuilder().cacheControl(cacheControl).build()

        // The caller's callback is passed straight through, so playlist results carry no domain
        // stamp.
        sender.send (builtRequest, callback) { responseString -> BFSerializable.serializer.decodeFromString<PlaylistResponse>(responseString) }
    }

    override fun fetchSections(
        request: SectionRequest,
        callback: Callback<SectionResponse, APIError>,
        inDomain: String?
    ) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val endPoint = BFEndPoints.Sections
        val headers = mapOf<String, String>()

        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())


        val json = Json

        val parms = endPoint.toQueryPair(json.encodeToString(request))
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        val builtRequest = requestBuilder.build().newBuilder().cacheControl(cacheControl).build()

        // As with playlists, sections are cached per cacheControl and delivered without domain
        // stamping.
        sender.send(builtRequest,  callback) { responseString -> BFSerializable.serializer.decodeFromString<SectionResponse>(responseString) }
    }

    override fun fetchSites(
        request: SiteRequest,
        callback: Callback<SiteResponse, APIError>,
        inDomain: String?
    ) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val endPoint = BFEndPoints.Sites
        val headers = mapOf<String, String>()

        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())


        val json = Json

        val parms = endPoint.toQueryPair(json.encodeToString(request))
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        val builtRequest = requestBuilder.build().newBuilder().cacheControl(cacheControl).build()
        // Site requests follow the same cached, unstamped path as playlists and sections.
        sender.send(builtRequest, callback) { responseString -> BFSerializable.serializer.decodeFromString<SiteResponse>(responseString) }
    }

    /**
     * Unlike the other fetches, the request comes from the Vmap endpoint's own createGETRequest,
     * and no cacheControl is added here.
     */
    override fun fetchVMAP(broadcastID: Long, callback: Callback<VMAP, APIError>, inDomain: String?) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val request = BFEndPoints.Vmap(broadcastID).createGETRequest(baseUrl)

        val onStringReturnedCallback = object : Callback<String, APIError>{
            // The body of a failed VMAP request may hold a JSON error instead of XML
            private fun parseError(body: String): APIError? {
                return try {
                    // Any decoding failure, including a body that is XML rather than JSON, is
                    // swallowed and reported as null so the caller falls back to a generic parse
                    // error.
                    BFSerializable.serializer.decodeFromString<ErrorResponse>(body).error
                }
                catch (ex: Exception) {
                    null
                }
            }

            override fun onFailure(t: APIError) {
                callback.onFailure(t)
            }
            override fun onSuccess(result: String) {
                try {
                    // Parsing is two steps: raw XML into a node tree, then the tree into a VMAP;
                    // an exception from either step lands in the catch. The caller's onSuccess
                    // also runs inside the try, so an exception it throws is caught and reported
                    // through onFailure as well.
                    val node = XML.deserialize(result)
                    val vmap = VMAP.fromXML(node)
                    callback.onSuccess(vmap)
                } catch (ex: Exception) {
                    BFLog.error("BFClient", "Failed to parse VMAP: ${ex.message}")
                    BFLog.error("BFClient", "${ex.toString()}")
                    // A server error decoded from the body takes priority; only when the body is
                    // not an ErrorResponse does the caller get PARSE_ERROR with the XML
                    // exception's message.
                    val error = parseError(result)
                    if (error != null) {
                        callback.onFailure(error)
                    } else {
                        callback.onFailure(APIError(BFClient.PARSE_ERROR, "Failed to parse VMAP: ${ex.message}"))
                    }
                }
            }

        }
        // This sender path returns the raw body string instead of decoding it, because the VMAP is
        // XML and is parsed in the callback above.
        sender.sendReceiveStringBack(request, onStringReturnedCallback)

    }

    /**
     * Video source schedules are sent without cacheControl and without domain stamping, so the
     * caller receives the decoded response exactly as the sender delivers it.
     */
    override fun fetchVideoSourceSchedules(
        request: VideoSourceScheduleRequest,
        callback: Callback<VideoSourceScheduleResponse, APIError>,
        inDomain: String?,
    ) {
        val baseUrl = getBaseUrl(inDomain, baseUrl.invoke())
        val endPoint = BFEndPoints.VideoSourceSchedule
        val headers = mapOf<String, String>()

        val httpUrlBuilder = baseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegments(endPoint.path())


        val json = Json

        val parms = endPoint.toQueryPair(json.encodeToString(request))
        parms.forEach { param ->
            httpUrlBuilder.addQueryParameter(param.first, param.second)
        }
        val requestBuilder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        for (header in headers) {
            requestBuilder.addHeader(header.key, header.value)
        }

        val builtRequest = requestBuilder.build()
        // Decoding is deferred to the sender, which runs the lambda on the response body and
        // reports to the caller's callback.
        sender.send(builtRequest, callback) { responseString -> BFSerializable.serializer.decodeFromString<VideoSourceScheduleResponse>(responseString) }
    }

}
