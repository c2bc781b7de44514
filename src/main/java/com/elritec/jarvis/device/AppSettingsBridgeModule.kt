/*
 * Opens the system app-details settings screen for this app's own package. The call runs on the UI
 * thread, returns nothing to JavaScript, and does nothing when no activity is in the foreground.
 */
package com.elritec.jarvis.device

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.elritec.jarvis.logging.sumo.Hudlog

class AppSettingsBridgeModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "AppSettingsBridgeModule"
    }

    @ReactMethod
    fun openAppSettings() {
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity ?: return@runOnUiThread
            try {
                val packageName = activity.packageName
                // The data URI names the package as "package:" followed by the activity's package
                // name; if no settings screen handles it, the failure is only logged.
                activity.startActivity(Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                ))
            } catch (exception: ActivityNotFoundException) {
                Hudlog.logError(exception.message, "openAppSettings", null)
            }
        }
    }
}
