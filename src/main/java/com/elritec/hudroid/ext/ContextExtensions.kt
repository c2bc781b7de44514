/*
 * Reports whether a given service class appears among the running services listed by
 * ActivityManager, matched by fully qualified class name.
 */
package com.elritec.hudroid.ext

import android.app.ActivityManager
import android.content.Context

fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val activityManager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // Integer.MAX_VALUE asks for as many running services as the system returns.
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className)
            return true
    }

    return false
}
