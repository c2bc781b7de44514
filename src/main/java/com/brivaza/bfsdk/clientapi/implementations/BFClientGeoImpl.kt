/*
 * Runs a broadcast's geo check against the SDK backend and works out the device position through
 * the Google Geolocation API. fetchGeoStatus posts either the known location or a forced-failure
 * payload to the GeoCheck endpoint and gives the sender a decoder for the reply. geolocationLookup
 * builds a Google request body from cell, Wi-Fi and operator data. fetchGeoLocation runs that
 * request on OkHttp and resumes the suspended caller on the main looper with an Info or null. The
 * reported accuracy decides whether a result is labelled IP or triangulation, and whether it is
 * dropped.
 */
package com.brivaza.bfsdk.clientapi.implementations

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.brivaza.bfsdk.access.geo.GeoCheckResponse
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.getBaseUrl
import com.brivaza.bfsdk.clientapi.interfaces.BFClientGeo
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.request.ForceGeoLocationFail
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.location.BFTriangulation
import com.brivaza.bfsdk.location.BaseStation
import com.brivaza.bfsdk.location.RequestBody
import com.brivaza.bfsdk.location.WifiAccessPoint
import com.brivaza.bfsdk.location.abstract_.Locator.Info
import com.brivaza.bfsdk.location.abstract_.Locator.Source
import com.brivaza.bfsdk.models.enums.BFEndPoints
import com.brivaza.bfsdk.models.enums.HTTPHeader
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.coroutines.isActive
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * baseUrl is a function that fetchGeoStatus calls on every request, so a changed base URL applies
 * to the next geo check without building a new client.
 */
class BFClientGeoImpl(val httpClient: OkHttpClient, val sender: BFClientSender, val baseUrl: () -> String, val currentDomain: () -> String): BFClientGeo {

    override fun fetchGeoStatus(broadcastID: Long, location: Info?, callback: Callback<GeoCheckResponse, APIError>, inDomain: String?) {
        val domain = getBaseUrl(inDomain, baseUrl.invoke())
        val endPoint: BFEndPoints = BFEndPoints.GeoCheck(broadcastID)
        // Both branches build the same JSON POST to the GeoCheck path for this broadcast; only the
        // serialized body differs.
        val request = if (location != null) {
            val headers = mapOf(HTTPHeader.ContentType("application/json").header())
            val serializer = BFSerializable.serializer
            // addPathSegments splits the endpoint path on slashes and appends each piece as its
            // own segment after the domain's path.
            val url = domain.toHttpUrl().newBuilder().addPathSegments(endPoint.path())
            val json = serializer.encodeToString(location)
            val builder = Request.Builder()
                .post(json.toRequestBody())
                .url(url.build())
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
            builder.build()
        } else {
            // No location available: ask the server to fail the geo check
            val forceGeoFailure = ForceGeoLocationFail("Forcing Geo Fail")
            val headers = mapOf(HTTPHeader.ContentType("application/json").header())
            val serializer = BFSerializable.serializer
            val url = domain.toHttpUrl().newBuilder().addPathSegments(endPoint.path())
            val json = serializer.encodeToString(forceGeoFailure)
            val builder = Request.Builder()
                .post(json.toRequestBody())
                .url(url.build())
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
            builder.build()
        }
        // The decoder parses the raw response text as GeoCheckResponse with the same
        // BFSerializable serializer that encoded the body.
        sender.send(request, callback, { it: String ->
            BFSerializable.serializer.decodeFromString<GeoCheckResponse>(it)
        })
    }

    override suspend fun geolocationLookup(
        context: Context,
        apiKey: String?,
        allowIP: Boolean,
        networkOperator: String?,
        networkOperatorName: String?,
        wifis: List<WifiAccessPoint>,
        cells: List<BaseStation>
    ): Info? {
        BFLog.d("BFClientGeoImpl", "geolocationLookup called - allowIP: $allowIP, wifis: ${wifis.size}, cells: ${cells.size}")
        // The lookup is skipped only when all three sources are absent. With allowIP true and
        // empty lists the request still goes out, and allowIP is carried in the body.
        if (wifis.isEmpty() && cells.isEmpty() && !allowIP) {
            BFLog.d("BFClientGeoImpl", "No location data or IP permission available, returning null")
            return null
        }

        // Null operator strings become empty, so createRequestBody leaves mcc and mnc null instead
        // of parsing them.
        val body = createRequestBody(allowIP, networkOperator ?: "", networkOperatorName ?: "", cells, wifis)
        val requestBody = Json.encodeToString(body).toRequestBody()
        val header = HTTPHeader.ContentType("application/json").header()
        // The API key travels as the key query parameter of the geolocate URL.
        val request = Request.Builder()
            .url("https://www.googleapis.com/geolocation/v1/geolocate?key=${apiKey}".toHttpUrl())
            .post(requestBody)
            .addHeader(header.first, header.second)
            .build()

        BFLog.d("BFClientGeoImpl", "Making Google Maps API request: ${Json.encodeToString(body)}")
        return fetchGeoLocation(request, allowIP, context = context)
    }

    /**
     * Suspends until the OkHttp callback resumes the continuation. Every resume is posted to the
     * main looper and guarded by isActive, so a cancelled caller is not resumed. Network errors,
     * unreadable bodies and malformed JSON all yield null rather than an exception.
     */
    override suspend fun fetchGeoLocation(
        request: Request,
        allowIP: Boolean,
        context: Context?,
    ): Info? = suspendCancellableCoroutine { continuation ->
        httpClient.newCall(request).enqueue(object : okhttp3.Callback {
            var mainHandler = Handler(Looper.getMainLooper())

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    if (continuation.context.isActive) {
                        continuation.resume(null)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = try {
                        // The body is read on the OkHttp thread while the response is still open
                        // inside use. A read error is routed to onFailure, so the caller receives
                        // null.
                        response.body!!.string()
                    } catch (e: IOException) {
                        onFailure(call, e)
                        return
                    }
                    mainHandler.post {
                        try {
                            if (continuation.context.isActive) {
                                val jObject = JSONObject(body)
                                val subObject = jObject.getJSONObject("location")
                                // Low accuracy results are treated as IP based when IP lookup is allowed
                                val source = when (allowIP) {
                                    // Example: with allowIP true, an accuracy above the IP cut-off
                                    // labels the point IP. Otherwise, or when allowIP is false, it
                                    // counts as triangulation whatever the accuracy.
                                    true -> when (jObject.getDouble("accuracy") > BFTriangulation.TRIANGULATION_TO_IP_CUT_OFF_DISTANCE_IN_METERS) {
                                        true -> Source.IP
                                        false -> Source.Triangulation
                                    }
                                    false -> Source.Triangulation
                                }

                                val info = Info.InfoBuilder()
                                    .withLatitude(subObject.getDouble("lat"))
                                    .withLongitude(subObject.getDouble("lng"))
                                    .withSource(source)
                                    .build()

                                // Only triangulation results face the second accuracy cut-off; a
                                // triangulated fix that is too imprecise is discarded as null.
                                // IP-labelled results pass through at any accuracy.
                                if (source == Source.Triangulation && jObject.getDouble("accuracy") > BFTriangulation.TRIANGULATION_ACCURACY_CUT_OFF_DISTANCE_IN_METERS) {
                                    continuation.resume(null)
                                    return@post
                                }

                                continuation.resume(info)
                            }
                        } catch (e: Exception) {
                            // A missing location, lat, lng or accuracy key makes org.json throw,
                            // which ends here and resolves the lookup to null.
                            if (continuation.context.isActive) {
                                continuation.resume(null)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun createRequestBody(
        allowIP: Boolean,
        networkOperator: String,
        networkOperatorName: String,
        cells: List<BaseStation>,
        wifis: List<WifiAccessPoint>
    ): RequestBody {
        // The radio type comes from the first cell only; with no cells it falls back to -1 and
        // ends up as a null radio type.
        val networkType = cells.firstOrNull()?.networkType ?: -1

        val mcc: Int?
        val mnc: Int?
        if (networkOperator.isNotEmpty() && networkOperator.length > 0) {
            mcc = networkOperator.substring(0, 3).toInt()
            mnc = networkOperator.substring(3).toInt()
        } else {
            mcc = null
            mnc = null
        }

        // A zero mcc or mnc is sent as null, so "000000" contributes neither code.
        return RequestBody(
            mcc?.takeIf { it != 0 },
            mnc?.takeIf { it != 0 },
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_LTE -> "lte"
                TelephonyManager.NETWORK_TYPE_GSM -> "gsm"
                TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
                else -> null
            },
            networkOperatorName,
            allowIP,
            cells,
            wifis
        )
    }
}
