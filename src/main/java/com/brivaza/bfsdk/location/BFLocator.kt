/*
 * Resolves a device location with cache-first lookups. Free location comes from the native
 * receiver. Paid location comes from the triangulator, either by IP or by cell triangulation. Paid
 * coding fills in address fields through a reverse geocoding HTTP request. Every path first checks
 * Locator's shared per-source cache when Locator.useCachedLocation is set, and stores fresh
 * results back with a flag that tells coded entries from uncoded ones. Coding reports through a
 * callback, while the two location lookups are suspend functions that return null when nothing is
 * found.
 */
package com.brivaza.bfsdk.location

import android.annotation.SuppressLint
import android.content.Context

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.location.abstract_.NativeReceiver
import com.brivaza.bfsdk.location.abstract_.Triangulation

import java.util.Locale

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class BFLocator(
    private val triangulator: Triangulation,
    private val nativeReceiver: NativeReceiver
): Locator {
    override fun supportsTriangulation(): Boolean = super.supportsTriangulation()

    @SuppressLint("MissingPermission")
    override suspend fun useFreeLocation(applicationContext: Context): Locator.Info? {
        if (Locator.useCachedLocation) {
            val info = Locator.fetchLastLocationForSource(Locator.Source.LocationServices, false)
            if (info != null) {
                return info;
            }
        }

        // The context's own applicationContext goes to the receiver; a null result is not cached
        // and reaches the caller as null.
        return applicationContext.applicationContext.run { nativeReceiver.getNativeLocation(this) }
            ?.also { Locator.saveLastLocationForSource(it, false) }
    }

    override fun usePaidCoding(
        sender: BFClientSender,
        applicationContext: Context,
        uncoded: Locator.Info,
        apiKey: String,
        callback: Locator.LocationInfoCallback
    ) {
        // An Info that already has a postal code counts as coded and is returned unchanged, with
        // no request and no cache write.
        if (uncoded.postalCode != null) {
            callback.onSuccess(uncoded)
            return
        }
        else if (Locator.useCachedLocation) {
            // The coded cache is keyed by the uncoded info's source; with no source this lookup is
            // skipped and a request is always made.
            uncoded.source?.let {
                val coded = Locator.fetchLastLocationForSource(it, true)
                if (coded != null) {
                    callback.onSuccess(coded)
                    return
                }
            }
        }

        // Coordinates join as "lat,long", for example 40.7,-74.0; a null coordinate prints as the
        // text null, and that response is then rejected in onSuccess.
        val latLong = "${uncoded.latitude},${uncoded.longitude}"
        sender.sendReceiveStringBack(
            Request.Builder()
                .url("https://maps.googleapis.com/maps/api/geocode/json?latlng=${latLong}&key=${apiKey}")
                .get()
                .build(),
            object: Callback<String, APIError> {
                override fun onFailure(t: APIError) {
                    callback.onFailure(Locator.LocationFailure.GeoCodingFailed)
                }

                override fun onSuccess(result: String) {
                    try {
                        // The coded Info copies the coordinates and source, so missing ones fail
                        // even after a successful response.
                        if (uncoded.latitude == null || uncoded.longitude == null || uncoded.source == null) {
                            callback.onFailure(Locator.LocationFailure.GeoCodingFailed)
                            return
                        }

                        Locator.Info.InfoBuilder()
                            .withLatitude(uncoded.latitude!!)
                            .withLongitude(uncoded.longitude!!)
                            .withSource(uncoded.source!!)
                            .run {
                                val paidArr = JSONObject(result).getJSONArray("results")
                                // Only the first result is read; an empty results array still
                                // builds, caches and reports an Info with coordinates and source
                                // alone.
                                if (paidArr.length() >= 1) {
                                    paidArr.getJSONObject(0)
                                        .getJSONArray("address_components")
                                        .run {
                                            for (index in 0 until length()) {
                                                getJSONObject(index).run {
                                                    // Each component is classified by its first listed
                                                    // type only, and other types are ignored; a county
                                                    // such as "Orange County" becomes "orange".
                                                    when(getJSONArray("types").getString(0)) {
                                                        "postal_code" -> withPostalCode(getString("long_name"))
                                                        "locality" -> withCity(getString("short_name"))
                                                        "administrative_area_level_1" -> withRegionName(getString("short_name"))
                                                        "administrative_area_level_2" -> withCounty(getString("long_name").lowercase(Locale.ENGLISH).replace(" county", ""))
                                                        "country" -> withCountryCode(getString("short_name"))
                                                    }
                                                }
                                            }
                                        }
                                }
                                build()
                            }.also {
                                Locator.saveLastLocationForSource(it, true)
                                callback.onSuccess(it)
                            }
                    } catch (e: JSONException) {
                        // Malformed JSON or a missing key lands here and reports a deserialize
                        // failure, so nothing is cached.
                        BFLog.e("JSON Geo Exception: ${e.localizedMessage}")
                        callback.onFailure(Locator.LocationFailure.GeoCodingFailedDeserialize)
                    }
                }

            }
        )
    }

    override suspend fun usePaidLocation(
        context: Context,
        apiKey: String,
        allowIP: Boolean,
        useTriangulation: Boolean
    ): Locator.Info? {
        // useTriangulation picks both the lookup and its cache source, IP when false and
        // Triangulation when true; allowIP is only forwarded to the triangulator.
        return (if (!useTriangulation) {
            if (Locator.useCachedLocation) {
                val info = Locator.fetchLastLocationForSource(Locator.Source.IP, false)
                if (info != null) {
                    return info;
                }
            }

            triangulator.getIPLocation(apiKey, context)
        } else {
            if (Locator.useCachedLocation) {
                val info = Locator.fetchLastLocationForSource(Locator.Source.Triangulation, false)
                if (info != null) {
                    return info;
                }
            }

            triangulator.getTriangulationLocation(allowIP, apiKey, context)
        })?.also {
            // Only a non-null triangulator result is cached as uncoded; cache hits return early
            // and are not rewritten.
            Locator.saveLastLocationForSource(it, false)
        }
    }
}
