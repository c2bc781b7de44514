/*
 * Supplies Wi-Fi access points from the WifiManager's current scan results.
 */
package com.brivaza.bfsdk.location

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.brivaza.bfsdk.adapters.Timer
import com.brivaza.bfsdk.location.abstract_.WifiReceiver

class BFWifiReceiver(val wifiManager: WifiManager?): WifiReceiver {

    private val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
    var wifiScanTimeOut: Timer? = null

    /**
     * Reads the results the system already holds without starting a scan; a missing manager or
     * missing results gives an empty list.
     */
    override suspend fun getScanResults(context: Context): List<WifiAccessPoint> =
        wifiManager?.scanResults?.let { toWifiAccessPoints(it) } ?: emptyList()

    companion object {
        const val TAG = "LOCATION"
    }

}
