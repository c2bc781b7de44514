/*
 * Builds the SDK's web URLs: the auth code URL from an endpoint enum, plus paywall and token-login
 * URLs. The paywall and token-login URLs each carry an app deep link, built from scheme, host,
 * path and query items, as a percent-encoded redirect parameter. Base URL and domain are lambdas
 * read on every call, so later changes apply without rebuilding this object.
 */
package com.brivaza.bfsdk.clientapi.implementations

import android.net.Uri

import com.brivaza.bfsdk.clientapi.getBaseUrl
import com.brivaza.bfsdk.clientapi.interfaces.BFClientUrlBuilder
import com.brivaza.bfsdk.models.enums.BFEndPoints

import okhttp3.HttpUrl.Companion.toHttpUrl

class BFClientUrlBuilderImpl(
    val baseUrl : () -> String, val currentDomain: () -> String
): BFClientUrlBuilder {

    override fun defaultAuthCodeUrl(inDomain: String?): Uri = BFEndPoints.DefaultAuthCodeUrl.createUri(inDomain ?: currentDomain())

    override fun defaultAuthCodeUrlString(inDomain: String?): String {
        return defaultAuthCodeUrl(inDomain ?: currentDomain()).toString()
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
        val baseUrl = getBaseUrl(inDomain, baseUrl())
        val redirectUriBuilder = Uri.EMPTY.buildUpon()

        redirectUriBuilder
            .scheme(scheme)
            .authority(host)
            .path(path)

        redirectQueryItems.forEach { (key, value) ->
            redirectUriBuilder.appendQueryParameter(key, value)
        }

        return Uri.parse(baseUrl).buildUpon()
            .path("purchase/broadcast/$broadcastID")
            .appendQueryParameter("code", code)
            .appendQueryParameter("redirect", redirectUriBuilder.build().toString())
            .build().toString()
    }

    override fun tokenUserLoginUrl(deviceGuid:String, scheme: String, host: String, path: String, redirectQueryItems: Map<String, String>, inDomain: String?): String{


        // Here OkHttp parses the base URL and throws IllegalArgumentException for anything that
        // isn't http or https. addPathSegments appends to the base path instead of replacing it.
        val baseUrl = getBaseUrl(inDomain, baseUrl())
        val redirectUriBuilder = Uri.EMPTY.buildUpon()

        redirectUriBuilder
            .scheme(scheme)
            .authority(host)
            .path(path)

        redirectQueryItems.forEach { (key, value) ->
            redirectUriBuilder.appendQueryParameter(key, value)
        }

        //  {baseUrl}/auth/app?device_guid={deviceGuid}&redirect={redirectUrl}
        return baseUrl.toHttpUrl().newBuilder()
            .addPathSegments("auth/app")
            .addQueryParameter("device_guid", deviceGuid)
            .addQueryParameter("redirect", redirectUriBuilder.build().toString())
            .build()
            .toString()
    }


}
