/*
 * Fires tracking pixel requests in the background and logs how each one ends. Public calls go
 * through trackPixel or trackPixels, which turn on delayed-impression parsing. Each URL gets its
 * timestamp placeholder filled in and is then enqueued through the ApiUtils instance resolved from
 * Koin, with a fixed User-Agent header. The success callback may fire one follow-up request to a
 * URL read from a response header, while failures are only logged.
 */
@file:JvmName("PixelTrackingKt")

package com.elritec.hudroid.core.logging

import android.util.Log

import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.RequestCallbackError
import com.elritec.network.interfaces.RequestCallbackSuccess

import org.koin.core.context.GlobalContext

const val HEADER_KEY_GOOGLE_DELAYED_IMPRESSION = "Google-Delayed-Impression"

const val PLACEHOLDER_TIMESTAMP_FOR_DFP = "[timestamp]"

private val TAG = PixelTracking::class.java.simpleName

fun trackPixel(url: String?) {
    trackPixel(url, parseGoogleDelayedImpression = true)
}

fun trackPixels(list: List<String>?) {
    trackPixels(list, parseGoogleDelayedImpression = true)
}

/**
 * A null url sends nothing; otherwise the url becomes a one-element list.
 */
private fun trackPixel(url: String?, parseGoogleDelayedImpression: Boolean) {
    url?.let { trackPixels(listOf(it), parseGoogleDelayedImpression) }
}

private fun trackPixels(list: List<String>?, parseGoogleDelayedImpression: Boolean) {
    // Built once per call and shared by every request in the list.
    val userAgent = String.format("%s/%s", "com.elritec.hudroid", "7.21.0")
    val customHeaders = mapOf("User-Agent" to userAgent)

    // A null list sends nothing, and each entry becomes its own request. The current time is read
    // separately for each URL, so entries in one list can get different timestamps.
    list?.map { replaceTimestamp(it) }?.forEach {
        // ApiUtils is resolved from the Koin global context for each URL, so Koin must be started
        // before any pixel is tracked.
        GlobalContext.get().get<ApiUtils>()
                .get(it)
                .setExternalRequest(true)
                .setForceUpdate(true)
                .setCustomHeaders(customHeaders)
                .enqueue(requestCallbackSuccess(it, parseGoogleDelayedImpression),
                        requestCallbackError(it))
    }
}

/**
 * In certain situations we need to get headers from pixel tracking queries.
 * Check if the header indicates this query should be fired again with a different url
 *
 * @param headers all headers returned from pixel tracking query
 *
 * @return url to be fired again if available
 *
 */
fun googleRedirectUrl(headers: Map<String, String>?): String? {
    // Returns null when headers is null or has no entry for the delayed-impression key.
    return headers?.get(HEADER_KEY_GOOGLE_DELAYED_IMPRESSION)
}

/**
 * Fills in the DFP timestamp macro with the current time.
 */
fun replaceTimestamp(url: String) = url.replace(PLACEHOLDER_TIMESTAMP_FOR_DFP, System.currentTimeMillis().toString())

private fun requestCallbackError(formattedUrl: String) = RequestCallbackError { error ->
    val exception = error.exception
    val exceptionString = Log.getStackTraceString(exception)
    Hudlog.e(TAG, "Error tracking pixels for url $formattedUrl $exceptionString")
}

private fun requestCallbackSuccess(formattedUrl: String, parseGoogleDelayedImpression: Boolean) =
        RequestCallbackSuccess<String> { response ->
            var shouldPing = true
            // The redirect below is fired with parsing turned off, so a follow-up response that
            // carries the header again is not followed. The chain stops after one hop.
            if (parseGoogleDelayedImpression) {
                val redirect = googleRedirectUrl(response.headers)

                if (redirect != null) {
                    Hudlog.d(TAG, "Received a delayed impression response from $formattedUrl. " +
                            "Secondary URL is $redirect, firing request now.")
                    shouldPing = false
                    trackPixel(redirect, parseGoogleDelayedImpression = false)
                }
            }

            // Skipped when a redirect was fired, because the follow-up request logs its own
            // result.
            if (shouldPing) {
                Hudlog.d(TAG, "Successfully tracked pixels for $formattedUrl")
            }
        }
