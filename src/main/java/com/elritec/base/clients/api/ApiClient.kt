package com.elritec.base.clients.api

import kotlin.text.Charsets

import com.android.volley.VolleyError
import com.elritec.network.interfaces.HudlResponse

/**
 * Base interface for all API client implementations.
 *
 */
interface ApiClient {

    /**
     * Throws the backing exception if the request resolved in an error.
     */
    fun throwIfRequestError(response: HudlResponse<*>) {
        response.error?.let {
            // An error without a backing exception gets a generated IOException with status and
            // message, so an error always throws.
            val backingException = it.exception ?: createUnknownException(it)
            logRequestException(backingException)
            throw backingException
        }
    }

    /**
     * Throws [HudlRequestException] if the request resolved in an error with full access to the status code
     * if provided by [HudlResponse]
     */
    fun throwIfRequestErrorWithStatusCode(response: HudlResponse<*>) {
        response.error?.let {
            // The body is only read when the exception is a VolleyError with a network response;
            // otherwise errorData stays null.
            val networkResponseData = (it.exception as? VolleyError)?.networkResponse?.data
            val errorData = networkResponseData?.let { bytes -> String(bytes, Charsets.UTF_8) }
            val backingException = it.exception ?: createUnknownException(it)
            val exception = HudlRequestException(backingException, it.networkStatusCode, errorData)
            // The wrapper is what gets logged and thrown.
            logRequestException(exception)
            throw exception
        }
    }
}
