/*
 * Declares the geolocation operations a client offers. It can resolve a device position either
 * from a prepared HTTP request or from wifi and cell observations, and it can check a broadcast's
 * geo status for a position.
 */
package com.brivaza.bfsdk.clientapi.interfaces

import android.content.Context

import com.brivaza.bfsdk.access.geo.GeoCheckResponse
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.location.BaseStation
import com.brivaza.bfsdk.location.WifiAccessPoint
import com.brivaza.bfsdk.location.abstract_.Locator

import okhttp3.Call
import okhttp3.Request

interface BFClientGeo {

    /**
     * Both lookups may return null, so callers must handle having no Locator.Info. fetchGeoStatus
     * accepts that null directly.
     */
    suspend fun fetchGeoLocation(
        request: Request,
        allowIP: Boolean,
        context: Context?
    ): Locator.Info?

    fun fetchGeoStatus(
        broadcastID: Long,
        location: Locator.Info?,
        callback: Callback<GeoCheckResponse, APIError>,
        inDomain: String? = null
    )

    /**
     * The wifi and cell lists are passed as given and may be empty. apiKey and both operator
     * strings may be null.
     */
    suspend fun geolocationLookup(
        context: Context,
        apiKey: String?,
        allowIP: Boolean,
        networkOperator: String?,
        networkOperatorName: String?,
        wifis: List<WifiAccessPoint>,
        cells: List<BaseStation>
    ): Locator.Info?
}
