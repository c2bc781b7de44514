/*
 * Declares how a client builds the auth-code, paywall-redirect and token-login URLs. Each method
 * takes an optional inDomain that defaults to null.
 */
package com.brivaza.bfsdk.clientapi.interfaces

import android.net.Uri

interface BFClientUrlBuilder {

    fun defaultAuthCodeUrl(inDomain: String? = null): Uri
    fun defaultAuthCodeUrlString(inDomain: String? = null): String

    /**
     * redirectQueryItems defaults to an empty map, so callers can leave out extra redirect query
     * parameters.
     */
    fun payWallRedirectUrl(
        code: String,
        broadcastID: Long,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String> = emptyMap(),
        inDomain: String? = null
    ): String

    fun tokenUserLoginUrl(
        deviceGuid: String,
        scheme: String,
        host: String,
        path: String,
        redirectQueryItems: Map<String, String> = emptyMap(),
        inDomain: String? = null
    ): String
}
