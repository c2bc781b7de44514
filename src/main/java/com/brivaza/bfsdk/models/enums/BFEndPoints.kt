/*
 * Maps each API endpoint to a relative path, then builds OkHttp requests or Android Uris from a
 * base the caller supplies. Each request builder appends path() to the base URL. It then adds
 * query parameters or a JSON body and copies the given headers. Query parameters come from
 * serializing a params object to JSON and flattening its top-level fields with toQueryPair. Only
 * createUri reads the shared BFClient.debugScheme.
 */
package com.brivaza.bfsdk.models.enums

import android.net.Uri

import com.brivaza.bfsdk.clientapi.BFClient

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal sealed class BFEndPoints {
    // apps
    object LoginWeb : BFEndPoints()
    object LogoutTokenUser : BFEndPoints()
    object LoginTokenUser : BFEndPoints()
    object FetchTokenUserCode : BFEndPoints()
    object TokenUserStatus : BFEndPoints()
    object DefaultAuthCodeUrl : BFEndPoints()
    object Auth0BroadcastAuth : BFEndPoints()
    object AppAuthStart : BFEndPoints()
    class Vmap(val broadcastId: Long) : BFEndPoints()
    class GeoCheck(val id: Long) : BFEndPoints()
    object Broadcasts : BFEndPoints()
    object Sites : BFEndPoints()
    object Sections : BFEndPoints()
    object PlayLists : BFEndPoints()
    object AvailablePasses : BFEndPoints()
    object PurchaseHistory : BFEndPoints()


    /**
     * Returns the path relative to the base. The two cases that take a constructor value embed it,
     * so Vmap(42) gives "api/broadcast/vmap/42".
     */
    fun path(): String = when (this) {
        LoginWeb -> "auth/app"
        LogoutTokenUser -> "api/client/app/logout"
        LoginTokenUser -> "api/client/app/token"
        FetchTokenUserCode -> "api/client/app/code"
        TokenUserStatus -> "api/client/app/auth"
        DefaultAuthCodeUrl -> "auth/code"
        Auth0BroadcastAuth -> "/api/client/app/authorizeuser"
        AppAuthStart -> "api/client/broadcast/appAuthStart"
        is Vmap -> "api/broadcast/vmap/$broadcastId"
        is GeoCheck -> "api/broadcast/auth/$id"
        Broadcasts -> "api/viewer/broadcast"
        Sites -> "api/viewer/site"
        Sections -> "api/viewer/section"
        PlayLists -> "api/viewer/playlist"
        AvailablePasses -> "api/client/app/accesspasses"
        PurchaseHistory -> "api/client/app/purchasehistory"
        CurrentVideoSourceSchedule -> "api/client/videoSourceSchedule/currentBroadcast"
        VideoSourceSchedule -> "api/client/videoSourceSchedule"
    }

    object CurrentVideoSourceSchedule : BFEndPoints()
    object VideoSourceSchedule : BFEndPoints()

    internal fun createGETRequest(
        baseUrl: String,
        headers: Map<String, String> = mapOf()
    ): Request {
        val httpUrl: HttpUrl.Builder = baseUrl.toHttpUrl().newBuilder().addPathSegments(path())

        val requestBuilder: Request.Builder = Request.Builder()
            .get()
            .url(httpUrl.build())

        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        return requestBuilder.build()
    }

    /**
     * Q is reified so toQueryPair can find its serializer. addQueryParameter percent-encodes each
     * name and value.
     */
    internal inline fun <reified Q> createGETRequestWithQueryParams(
        baseUrl: String,
        params: Q,
        headers: Map<String, String> = mapOf()
    ): Request {
        val httpUrlBuilder: HttpUrl.Builder =
            baseUrl.toHttpUrl().newBuilder().addPathSegments(path())

        toQueryPair(params).forEach { pair: Pair<String, String> ->
            httpUrlBuilder.addQueryParameter(
                name = pair.first,
                value = pair.second
            )
        }

        val requestBuilder: Request.Builder = Request.Builder()
            .get()
            .url(httpUrlBuilder.build())

        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        return requestBuilder.build()
    }

    /**
     * The body is encoded with the serializer that the encoder's module resolves for T.
     * toRequestBody() gets no media type, so any Content-Type must come through headers.
     */
    @OptIn(ExperimentalSerializationApi::class)
    internal inline fun <reified T> createPOSTRequest(
        baseUrl: String,
        body: T,
        headers: Map<String, String> = mapOf(),
        encoder: Json,
    ): Request {
        val httpUrlBuilder: HttpUrl.Builder =
            baseUrl.toHttpUrl().newBuilder().addPathSegments(path())

        val body = encoder.encodeToString(encoder.serializersModule.serializer(), body)

        val requestBuilder: Request.Builder = Request.Builder()
            .post(body.toRequestBody())
            .url(httpUrlBuilder.build())

        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        return requestBuilder.build()
    }

    /**
     * Sets path() as the whole Uri path on domain. The scheme is BFClient.debugScheme unless that
     * equals "EMPTY", in which case https is used.
     */
    fun createUri(domain: String): Uri =
        Uri.Builder()
            .scheme(if (BFClient.debugScheme != "EMPTY") BFClient.debugScheme else "https")
            .authority(domain)
            .path(path())
            .build()

    inline fun <reified Q> toQueryPair(item: Q): List<Pair<String, String>> =
        toQueryPair(Json.encodeToJsonElement(item))

    /**
     * Flattens only the top level of a JSON object. Primitives with non-blank content are kept,
     * and non-empty arrays are joined by commas. Nested objects, blank strings and empty arrays
     * are dropped. For example, {"q":"abc","ids":[1,2],"page":""} gives
     * [("q","abc"),("ids","1,2")]. jsonObject throws when the element is not an object.
     */
    fun toQueryPair(jsonElement: JsonElement): List<Pair<String, String>> {
        val result = mutableListOf<Pair<String, String>>()
        jsonElement.jsonObject.forEach {
            if (it.value is JsonPrimitive && (it.value as JsonPrimitive).content.isNotBlank()
            ) {
                result.add(Pair(it.key, it.value.jsonPrimitive.content))
            }
            if (it.value is JsonArray && (it.value as JsonArray).isNotEmpty()
            ) {
                result.add(Pair(it.key, (it.value as JsonArray).joinToString(",")))
            }
        }
        return result.toList()
    }
}
