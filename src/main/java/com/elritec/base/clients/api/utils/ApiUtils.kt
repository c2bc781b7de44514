/*
 * Declares HTTP helpers that turn a URL into a request object. GET, PUT, POST and DELETE each come
 * in two forms: one typed to a String response, and one that takes a class to give the response
 * type. There is also a POST typed to Void. It also builds URLs from parameter maps and returns an
 * integer status code for a URL.
 */
package com.elritec.base.clients.api.utils

import com.elritec.network.interfaces.HudlRequest

interface ApiUtils {

    fun makeVoidPostRequest(url: String): HudlRequest<Void>

    fun get(url: String): HudlRequest<String>

    fun <T> get(url: String, castClass: Class<T>): HudlRequest<T>

    fun put(url: String): HudlRequest<String>

    fun <T> put(url: String, castClass: Class<T>): HudlRequest<T>

    fun post(url: String): HudlRequest<String>

    fun <T> post(url: String, castClass: Class<T>): HudlRequest<T>

    fun delete(url: String): HudlRequest<String>

    fun <T> delete(url: String, castClass: Class<T>): HudlRequest<T>

    fun buildUrlWithParams(url: String, params: Map<String, Any?>): String

    // Pass `includeEmptyVals=true` to include empty params.
    fun buildUrlWithParams(url: String, params: Map<String, Any?>, includeEmptyVals: Boolean): String

    fun getStatusCode(url: String): Int

}
