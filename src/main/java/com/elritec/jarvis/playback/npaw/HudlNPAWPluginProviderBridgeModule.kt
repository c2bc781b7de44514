/*
 * Lets JavaScript create and tear down the shared NPAW analytics plugin held by
 * NpawPluginProvider. initialize builds plugin options from an account code and a map of app
 * fields, then registers them. If an instance already exists, initialize resolves false instead of
 * replacing it. destroy is fire-and-forget and reports nothing back.
 */
package com.elritec.jarvis.playback.npaw

import android.app.Application

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.npaw.NpawPlugin
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions

import org.json.JSONException

@ReactModule(name = HudlNPAWPluginProviderBridgeModule.ModuleName)
class HudlNPAWPluginProviderBridgeModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    @Throws(JSONException::class)
    fun initialize(accountCode: String, analyticsOptions: ReadableMap, promise: Promise) {
        // This guard makes repeated calls harmless: true means this call created the instance, and
        // false means one already existed.
        if (NpawPluginProvider.getInstance() != null) {
            promise.resolve(false)
            return
        }

        // Keys are mapped as they pass through: userID becomes the username, and platform fills
        // custom dimension 1. The application context is cast to Application for the builder.
        val options = NpawPlugin.Builder(application = context.applicationContext as Application, accountCode)
            .setAnalyticsOptions(
                AnalyticsOptions.Builder()
                    .appName(analyticsOptions.getString("appName"))
                    .appReleaseVersion(analyticsOptions.getString("appReleaseVersion"))
                    .username(analyticsOptions.getString("userID"))
                    .contentCustomDimension1(analyticsOptions.getString("platform"))
                    .build()
            )

        NpawPluginProvider.initialize(options)
        promise.resolve(true)
    }

    @ReactMethod
    fun destroy() {
        NpawPluginProvider.destroy()
    }

    override fun getName(): String {
        return "HudlNPAWPluginProviderBridgeModule"
    }

    companion object {
        const val ModuleName: String = "NPAWPluginProviderBridgeModule"
    }
}
