/*
 * Runs OkHttp requests asynchronously and delivers each outcome to a Callback on the supplied
 * Handler's thread, not on OkHttp's worker thread. send turns the body into a typed value with the
 * caller's decoder, but first checks that a 2xx body is not an error envelope. Transport errors,
 * empty bodies, error envelopes, decoder exceptions and non-2xx statuses each become an APIError.
 * sendReceiveStringBack passes the raw body through with far less checking.
 */
package com.brivaza.bfsdk.clientapi.implementations

import android.os.Handler

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ErrorResponse

import java.io.IOException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class BFClientSenderImpl(val httpClient: OkHttpClient) : BFClientSender {

    override fun <T> send(
        request: Request,
        callback: Callback<T, APIError>,
        responseDecoder: (String) -> T,
        handler: Handler
    ) {
        BFLog.log(request.url.toString())
        httpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    BFLog.warn("BFClient", e.message)
                    callback.onFailure(APIError(BFClient.HTTP_IO_ERROR, e.message ?: e.toString()))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // The body is read here, on OkHttp's thread and inside use, because use closes
                    // the response when this block returns, usually before the posted lambda runs.
                    val body = response.body?.string()
                    handler.post {
                        if (body.isNullOrEmpty()) {
                            callback.onFailure(
                                APIError(
                                    BFClient.CMS_ERROR,
                                    "Cannot decode empty or null body"
                                )
                            )
                            BFLog.warn("BFClient", "Cannot decode empty or null body")
                            return@post
                        }
                        if (response.isSuccessful) {
                            try {
                                // A 2xx body is first tried as an ErrorResponse, and the call
                                // fails only if that yields a non-null error; otherwise the
                                // caller's decoder runs. Json's default configuration rejects
                                // unknown keys, so most ordinary payloads fall through to the
                                // decoder.
                                parseError(body)?.let {
                                    callback.onFailure(it)
                                    return@post
                                }
                                callback.onSuccess(responseDecoder(body))
                            } catch (e: Exception) {
                                // Exceptions thrown by responseDecoder end here and become
                                // PARSE_ERROR instead of escaping onto the Handler's thread.
                                BFLog.error("BFClient", "Response Parse Error from: ${request.url}")
                                BFLog.error("BFClient", "PARSE_ERROR: ${e.message ?: "no error message provided"}")
                                BFLog.error("BFClient", e.toString())
                                val errorMessage = e.localizedMessage ?: "Response Parse Error: $body"
                                callback.onFailure(APIError(BFClient.PARSE_ERROR, errorMessage))
                            }
                        } else {
                            // Non-2xx responses are never decoded, and the HTTP status itself
                            // becomes the APIError code.
                            BFLog.warn("BFClient", "code ${response.code}: ${response.message}")
                            callback.onFailure(APIError(response.code, response.message))
                        }
                    }
                }
            }

            private fun parseError(body: String): APIError? =
                try {
                    Json.decodeFromString<ErrorResponse>(body).error
                } catch (e: Exception) {
                    null
                }
        })
    }

    /**
     * Unlike send, this reports every HTTP status, 404 and 500 included, as success with the raw
     * body. Transport failures use -1 rather than HTTP_IO_ERROR.
     */
    override fun sendReceiveStringBack(request:Request, callback:Callback<String, APIError>, handler: Handler) {
        httpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                BFLog.warn("BFClient", e.message)
                handler.post {
                    callback.onFailure(APIError(-1, e.message.toString()))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = response.body?.string()
                    handler.post {
                        body?.let {
                            callback.onSuccess(it)
                        } ?: run {
                            // A null body still counts as success and is delivered as the literal
                            // text Empty body, so callers can't tell it apart from a server that
                            // returned those words.
                            callback.onSuccess("Empty body")
                        }
                    }
                }
            }
        })
    }
}
