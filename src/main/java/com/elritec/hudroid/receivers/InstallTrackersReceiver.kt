/*
 * Saves the install referrer carried by a received broadcast into preferences.
 */
package com.elritec.hudroid.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elritec.hudroid.core.utilities.PreferenceHelper

class InstallTrackersReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // Missing extras, or an absent or empty referrer, write nothing.
        intent.extras?.getString("referrer")?.takeIf { it.isNotEmpty() }?.let { referrer ->
            PreferenceHelper.setInstallReferrer(referrer)
        }
    }
}
