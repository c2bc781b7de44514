/*
 * Contract for Wi-Fi scanning, with default helpers that turn platform ScanResult objects into
 * WifiAccessPoint values and map a frequency in MHz to a channel number.
 */
package com.brivaza.bfsdk.location.abstract_

import android.content.Context
import android.net.wifi.ScanResult
import android.os.SystemClock

import com.brivaza.bfsdk.location.WifiAccessPoint

import org.json.JSONException

interface WifiReceiver {
    suspend fun getScanResults(context: Context): List<WifiAccessPoint>

    /**
     * The age field is milliseconds since boot minus the scan's microsecond timestamp converted to
     * milliseconds, clamped at zero. Entries that throw JSONException are dropped.
     */
    fun toWifiAccessPoints(scanResults: List<ScanResult>): List<WifiAccessPoint> = scanResults.mapNotNull {
        try {
            val timeStamp = SystemClock.elapsedRealtime()
            WifiAccessPoint(
                it.BSSID,
                it.level,
                maxOf(0, (timeStamp - it.timestamp / 1000).toInt()),
                ieee80211_frequency_to_channel(it.frequency)
            )
        } catch (exception: JSONException) {
            null
        }
    }.toList()

    fun convertFrequencyToChannel(freq: Int): Int {
        val two4ghz = 2412 until 2485
        val five0ghz = 5170 until 5826

        return when {
            freq in two4ghz -> (freq - 2412) / 5 + 1
            freq in five0ghz -> (freq - 5170) / 5 + 34
            else -> -1
        }
    }

    /**
     * This feeds the channel field above. 2484 gives 14, lower values use (freq-2407)/5, so 2412
     * gives 1, and higher values use freq/5-1000, so 5180 gives 36.
     */
    fun ieee80211_frequency_to_channel(freq: Int): Int {
        return if (freq == 2484) {
            14
        } else if (freq < 2484) {
            (freq - 2407) / 5
        } else{
            freq / 5 - 1000
        }
    }

}
