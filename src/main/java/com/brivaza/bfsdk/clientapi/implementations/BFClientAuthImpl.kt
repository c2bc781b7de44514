/*
 * Builds and sends the SDK's authentication HTTP calls. Each of the six methods resolves a base
 * URL from an optional per-call domain and the baseUrl supplier, then appends its endpoint's path.
 * It serializes the request object to JSON with BFSerializable.serializer and posts it with a JSON
 * Content-Type header. The finished OkHttp request, the caller's callback and a decoder for the
 * matching response type go to the shared BFClientSender, which carries out the call. Only the
 * Auth0 broadcast call adds a bearer token, taken from its request.
 */
package com.brivaza.bfsdk.clientapi.implementations

import com.brivaza.bfsdk.clientapi.getBaseUrl
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientAuth
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.request.AppAuthStartRequest
import com.brivaza.bfsdk.clientapi.request.Auth0BroadcastAuthRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserCodeRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLogOutRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserLoginRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserStatusRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.AppAuthStartResponse
import com.brivaza.bfsdk.clientapi.response.Auth0BroadcastAuthResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserCodeResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLogOutResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserLoginResponse
import com.brivaza.bfsdk.clientapi.response.TokenUserStatusResponse
import com.brivaza.bfsdk.models.enums.BFEndPoints
import com.brivaza.bfsdk.models.enums.HTTPHeader
import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * baseUrl is a function rather than a string, so it is read again on every call. A change to it
 * affects the next request built, not ones already handed to the sender.
 */
internal class BFClientAuthImpl(
    val sender: BFClientSender,
    val baseUrl: () -> String,
    val currentDomain: () -> String
) : BFClientAuth {
    override fun fetchAppAuthStart(
        request: AppAuthStartRequest,
        callback: Callback<AppAuthStartResponse, APIError>,
        inDomain: String?
    ) {
        // The per-call inDomain and the current base URL are passed to getBaseUrl. The string it
        // returns must be an absolute http or https URL, because toHttpUrl below throws
        // IllegalArgumentException otherwise.
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.AppAuthStart
        // header() yields a key/value pair, so mapOf collects one entry per header. Those entries
        // are added to the request one by one further down.
        val headers = mapOf(HTTPHeader.ContentType("application/json").header())
        val url = urlString.toHttpUrl().newBuilder().apply {
            // addPathSegments splits the endpoint path on slashes and appends each piece after any
            // path the base URL already has. A path such as a/b therefore becomes two encoded
            // segments.
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            // toRequestBody with no media type leaves the body's own content type null. The
            // Content-Type header added next is therefore the only place the JSON type is
            // declared.
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        // The lambda turns the response body text into AppAuthStartResponse. decodeFromString
        // throws SerializationException when the JSON does not fit that type.
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<AppAuthStartResponse>(it)
        })
    }

    /**
     * Follows the same build-and-post steps as fetchAppAuthStart, but sends to the
     * Auth0BroadcastAuth endpoint.
     */
    override fun fetchAuth0BroadcastAuth(
        request: Auth0BroadcastAuthRequest,
        callback: Callback<Auth0BroadcastAuthResponse, APIError>,
        inDomain: String?
    ) {
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.Auth0BroadcastAuth
        // The request's token also goes out as a bearer Authorization header, so this map holds
        // two entries instead of one.
        val headers = mapOf(
            HTTPHeader.ContentType("application/json").header(),
            HTTPHeader.BearerAuthorization(request.token).header()
        )
        val url = urlString.toHttpUrl().newBuilder().apply {
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<Auth0BroadcastAuthResponse>(it)
        })
    }

    /**
     * Same sequence as fetchAppAuthStart; only the FetchTokenUserCode endpoint and the
     * TokenUserCodeResponse decoder differ.
     */
    override fun fetchTokenUserCode(
        request: TokenUserCodeRequest,
        callback: Callback<TokenUserCodeResponse, APIError>,
        inDomain: String?
    ) {
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.FetchTokenUserCode
        val headers = mapOf(HTTPHeader.ContentType("application/json").header())
        val url = urlString.toHttpUrl().newBuilder().apply {
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<TokenUserCodeResponse>(it)
        })
    }

    /**
     * Same sequence again, here posting to TokenUserStatus and decoding TokenUserStatusResponse.
     */
    override fun fetchTokenUserStatus(
        request: TokenUserStatusRequest,
        callback: Callback<TokenUserStatusResponse, APIError>,
        inDomain: String?
    ) {
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.TokenUserStatus
        val headers = mapOf(HTTPHeader.ContentType("application/json").header())
        val url = urlString.toHttpUrl().newBuilder().apply {
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<TokenUserStatusResponse>(it)
        })
    }

    /**
     * Log-out posts to LogoutTokenUser with only the JSON Content-Type header; no bearer header is
     * added here.
     */
    override fun logOutTokenUser(
        request: TokenUserLogOutRequest,
        callback: Callback<TokenUserLogOutResponse, APIError>,
        inDomain: String?
    ) {
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.LogoutTokenUser
        val headers = mapOf(HTTPHeader.ContentType("application/json").header())
        val url = urlString.toHttpUrl().newBuilder().apply {
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<TokenUserLogOutResponse>(it)
        })
    }

    /**
     * Login posts to LoginTokenUser and decodes the body into TokenUserLoginResponse, using the
     * same URL and header steps as the other calls.
     */
    override fun loginTokenUser(
        request: TokenUserLoginRequest,
        callback: Callback<TokenUserLoginResponse, APIError>,
        inDomain: String?
    ) {
        val urlString = getBaseUrl(inDomain, baseUrl())

        val endPoint = BFEndPoints.LoginTokenUser
        val headers = mapOf(HTTPHeader.ContentType("application/json").header())
        val url = urlString.toHttpUrl().newBuilder().apply {
            addPathSegments(endPoint.path())
        }.build()
        val requestBodyString = BFSerializable.serializer.encodeToString(request)
        val httpRequest = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            headers.forEach { addHeader(it.key, it.value) }
            url(url)
        }.build()
        sender.send(httpRequest, callback, {
            BFSerializable.serializer.decodeFromString<TokenUserLoginResponse>(it)
        })
    }
}
