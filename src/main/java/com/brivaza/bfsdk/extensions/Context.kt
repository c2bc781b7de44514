/*
 * Adds Context helpers that read the app label and version name from the package manager, and
 * classify the device from the UI mode service's current mode type, with deviceType also branching
 * on AmazonQuirks.isAmazonDevice.
 */
package com.brivaza.bfsdk.extensions

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.content.res.Configuration.UI_MODE_TYPE_UNDEFINED
import android.content.res.Configuration.UI_MODE_TYPE_WATCH

import com.brivaza.bfsdk.AmazonQuirks

fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()
fun Context.getAppVersionName(): String {
    return try {
        // A missing package, or a null versionName tripping the !! assertion, is caught as a
        // Throwable and yields "undefined".
        packageManager.getPackageInfo(packageName, 0).versionName!!
    } catch (t: Throwable) {
        "undefined"
    }
}

val Context.deviceType: String get() {
    val amazon = AmazonQuirks.isAmazonDevice
    return when((getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType) {
        UI_MODE_TYPE_NORMAL -> if(!amazon) "Android" else "Amazon Fire"
        UI_MODE_TYPE_TELEVISION -> if(!amazon) "Android TV" else "Amazon Fire TV"
        UI_MODE_TYPE_WATCH -> if(!amazon) "Android Watch" else "Watch af"
        UI_MODE_TYPE_UNDEFINED -> if(!amazon) "Undefined" else "Undefined af"
        // Null means the UI mode service was unavailable or not a UiModeManager, which gives a
        // lowercase label unlike the else branch.
        null -> if(!amazon) "unknown" else "unknown af"
        else -> if(!amazon) "Unknown" else "Unknown af"
    }
}

/**
 * Only normal and television modes give an answer; watch, undefined or a missing service all give
 * null.
 */
val Context.isMobileApp: Boolean? get() {
    return when((getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType)
    {
        UI_MODE_TYPE_NORMAL -> true
        UI_MODE_TYPE_TELEVISION -> false
        else -> null
    }
}
