/*
 * Asks the geolocation client for a position, either from network operator details alone or from
 * fresh Wi-Fi and cell scans. Missing receivers contribute null operator fields and empty scan
 * lists, so the lookup still runs.
 */
package com.brivaza.bfsdk.location

import android.content.Context
import com.brivaza.bfsdk.clientapi.interfaces.BFClientGeo
import com.brivaza.bfsdk.location.abstract_.CellReceiver
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.location.abstract_.Triangulation
import com.brivaza.bfsdk.location.abstract_.WifiReceiver

class BFTriangulation(private val client: BFClientGeo, private val wifiReceiver: WifiReceiver? = null, private val cellReceiver: CellReceiver? = null) : Triangulation {

    private var isBusy = false

    /**
     * Sends empty Wi-Fi and cell lists with allowIP set, so only the operator fields accompany the
     * request.
     */
    override suspend fun getIPLocation(apiKey: String, context: Context): Locator.Info? =
        client.geolocationLookup(context = context.applicationContext,
            apiKey = apiKey,
            allowIP = true,
            cellReceiver?.networkOperator,
            cellReceiver?.networkOperatorName,
            emptyList(),
            emptyList()
            )

    override suspend fun getTriangulationLocation(allowIP: Boolean, apiKey: String?, context: Context): Locator.Info? {
        // Acquire Lock
        if (isBusy) {
            // If currently busy trying to triangulate
            return null
        }
        isBusy = true

        val wifiScans = wifiReceiver?.getScanResults(context.applicationContext) ?: emptyList()
        val cellScans = cellReceiver?.getScanResults(context.applicationContext) ?: emptyList()

        // Release Lock
        isBusy = false

        return client.geolocationLookup(context.applicationContext, apiKey, allowIP, cellReceiver?.networkOperator, cellReceiver?.networkOperatorName, wifiScans, cellScans)
    }


    companion object {

        /**
         * 5 × 1609.34 = 8046.7, which toInt truncates to 8046 m; the 8-mile value below likewise
         * becomes 12874 m.
         */
        val TRIANGULATION_ACCURACY_CUT_OFF_DISTANCE_IN_METERS = (5 * 1609.34).toInt() // 5 Miles to Metres
        val TRIANGULATION_TO_IP_CUT_OFF_DISTANCE_IN_METERS = (8 * 1609.34).toInt()     // 8 Miles to Metres

    }

}
