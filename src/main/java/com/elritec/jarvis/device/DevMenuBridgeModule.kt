/*
 * Gives JavaScript two debugging hooks: showing the React Native developer options dialog, and
 * deliberately crashing the native side.
 */
package com.elritec.jarvis.device

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

class DevMenuBridgeModule(
    private val context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "DevMenuBridgeModule"
    }

    @ReactMethod
    fun show() {
        val applicationContext = context.getApplicationContext()
        // The application class must implement ReactApplication; the dialog opens, on the UI
        // thread, only once the host has created its instance.
        val reactNativeHost = (applicationContext as ReactApplication).reactNativeHost
        if (reactNativeHost.hasInstance()) {
            UiThreadUtil.runOnUiThread {
                reactNativeHost.reactInstanceManager.showDevOptionsDialog()
            }
        }
    }

    @ReactMethod
    fun nativeCrash() {
        // Nothing catches this here, so the call ends in a native exception rather than a
        // JavaScript error.
        throw RuntimeException("Forced Crash via Dev Menu")
    }
}
