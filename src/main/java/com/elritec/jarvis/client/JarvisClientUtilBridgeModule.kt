/*
 * Lets JS switch the running app. Each method moves to the UI thread, takes the current activity
 * and its application's React host, and passes them to JarvisClientUtil, which records the choice,
 * clears the host and recreates the activity.
 */
package com.elritec.jarvis.client

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.ReactApplication

class JarvisClientUtilBridgeModule(context: ReactApplicationContext): ReactContextBaseJavaModule(context) {

    override fun getName(): String = "JarvisClientUtilBridgeModule"

    @ReactMethod
    fun launchApp(appName: String, ipAndPort: String) {
        // If no activity is current when the runnable runs, the request is dropped.
        UiThreadUtil.runOnUiThread(Runnable {
            reactApplicationContext.currentActivity?.let { activity ->
                JarvisClientUtil.loadAppFromPackager((activity.application as? ReactApplication)?.reactNativeHost, activity, appName, ipAndPort)
            }
        })
    }

    /**
     * The arguments here come as path then name, the reverse of the name-then-path order that
     * loadAppFromJSBundle takes.
     */
    @ReactMethod
    fun launchLocalBundle(bundlePath: String, appName: String) {
        UiThreadUtil.runOnUiThread(Runnable {
            reactApplicationContext.currentActivity?.let { activity ->
                JarvisClientUtil.loadAppFromJSBundle((activity.application as? ReactApplication)?.reactNativeHost, activity, appName, bundlePath)
            }
        })
    }

}
