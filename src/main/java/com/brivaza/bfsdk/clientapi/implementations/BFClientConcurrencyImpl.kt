/*
 * Posts a ConcurrencyLimits object, serialized to JSON, straight to the service URL that the
 * object itself carries. It then hands the request, the callback and a ConcurrencyResponse decoder
 * to the shared BFClientSender.
 */
package com.brivaza.bfsdk.clientapi.implementations

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientConcurrency
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.models.api.ConcurrencyLimits
import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class BFClientConcurrencyImpl(val sender: BFClientSender) :
    BFClientConcurrency {
    override fun fetchConcurrencyStatus(
        limit: ConcurrencyLimits,
        callback: Callback<ConcurrencyResponse, APIError>
    ) {
        val requestBodyString = BFSerializable.serializer.encodeToString(limit)
        val request = Request.Builder().apply {
            post(requestBodyString.toRequestBody())
            // No base URL, endpoint path or Content-Type header is applied here.
            // Request.Builder.url throws IllegalArgumentException if serviceUrl is not a valid
            // http or https URL.
            url(limit.serviceUrl)
        }.build()
        // decodeFromString throws SerializationException if the reply does not match
        // ConcurrencyResponse.
        sender.send(request, callback, {
            BFSerializable.serializer.decodeFromString<ConcurrencyResponse>(it)
        })
    }
}
