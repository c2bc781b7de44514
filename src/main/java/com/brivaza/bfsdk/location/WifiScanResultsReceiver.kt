/*
 * Completes a waiting coroutine with Wi-Fi access points when a scan-results broadcast arrives.
 */
package com.brivaza.bfsdk.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

class WifiScanResultsReceiver(private val wifiReceiver: BFWifiReceiver, private val cont: Continuation<List<WifiAccessPoint>>): BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unregisters itself and stops the timeout before anything else, so a single broadcast
        // ends the wait and the timer is halted.
        context?.applicationContext?.unregisterReceiver(this)
        wifiReceiver.wifiScanTimeOut?.stopTimer()


        if(!cont.context.isActive) {
            return
        }
        val info = wifiReceiver.wifiManager?.scanResults

        cont.resume(info?.let(wifiReceiver::toWifiAccessPoints) ?: emptyList())
    }

}
