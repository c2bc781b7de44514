/*
 * Starts other activities for JavaScript, either from an intent action string or from an explicit
 * package and class name. Both methods move to the UI thread and need a current activity. They
 * report the outcome through the promise as a boolean rather than rejecting it.
 */
package com.elritec.jarvis.device

import android.content.ActivityNotFoundException
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.elritec.jarvis.logging.sumo.Hudlog

class AndroidIntentsBridgeModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "AndroidIntentsBridgeModule"
    }

    @ReactMethod
    fun startActivityWithAction(
        action: String,
        promise: Promise
    ) {
        UiThreadUtil.runOnUiThread {
            try {
                // With no foreground activity there is nothing to start from, so the call settles
                // with false and leaves the UI-thread block early.
                val activity = currentActivity ?: run { promise.resolve(false); return@runOnUiThread }
                val intent = Intent(action)
                activity.startActivity(intent)
                promise.resolve(true)
            } catch (exception: ActivityNotFoundException) {
                // Only a missing handler activity is caught here; it is logged and reported as
                // false, the same result as having no activity.
                Hudlog.logError(exception.message, "startActivityWithAction", null)
                promise.resolve(false)
            }
        }
    }

    @ReactMethod
    fun startActivityWithClass(
        packageName: String,
        className: String,
        promise: Promise
    ) {
        UiThreadUtil.runOnUiThread {
            try {
                val activity = currentActivity ?: run { promise.resolve(false); return@runOnUiThread }
                val intent = Intent().setClassName(packageName, className)
                activity.startActivity(intent)
                promise.resolve(true)
            } catch (exception: ActivityNotFoundException) {
                Hudlog.logError(exception.message, "startActivityWithClass", null)
                promise.resolve(false)
            }
        }
    }
}
