package com.brivaza.bfsdk.clientapi.interfaces

import android.os.Handler
import android.os.Looper

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError

import okhttp3.Request

/**
 * Sends a built request and posts its decoded result (or the error) to `handler`; the forms
 * without a handler post to the main thread.
 */
interface BFClientSender {
    fun <T> send(
        request: Request,
        callback: Callback<T, APIError>,
        responseDecoder: (String) -> T,
        handler: Handler
    )

    fun <T> send(request: Request, callback: Callback<T, APIError>, responseDecoder: (String) -> T) =
        send(request, callback, responseDecoder, Handler(Looper.getMainLooper()))

    fun sendReceiveStringBack(
        request: Request,
        callback: Callback<String, APIError>,
        handler: Handler
    )

    fun sendReceiveStringBack(request: Request, callback: Callback<String, APIError>) =
        sendReceiveStringBack(request, callback, Handler(Looper.getMainLooper()))
}
