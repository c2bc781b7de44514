/*
 * Exposes a single JavaScript-callable method, startFeature, to React Native under the module name
 * "NativeBoundaryBridgeModule". It takes a component name and a JS options map, converts the map
 * into an Android Bundle with populateBundle, and launches BrownfieldFeatureActivity from the
 * current activity.
 */
package com.elritec.jarvis.brownfield

import android.os.Bundle

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

@Suppress("UNCHECKED_CAST")
/**
 * Expose native to react-native features
 */
class NativeBoundaryBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "NativeBoundaryBridgeModule"
    }

    /**
     * Nested maps become nested Bundles under the same key, recursively. For example, {"a": 1.0,
     * "b": {"c": true}} gives putDouble("a", 1.0) plus a Bundle "b" holding putBoolean("c", true).
     * Null values are stored as a null String. Any other type throws IllegalArgumentException.
     */
    private fun populateBundle(bundle: Bundle, value: Map<String, Any>)  {
        value.forEach {
            when (val value = it.value as Any?) {
                null -> bundle.putString(it.key, null)
                is String -> bundle.putString(it.key, value)
                is Boolean -> bundle.putBoolean(it.key, value)
                is Int -> bundle.putInt(it.key, value)
                is Double -> bundle.putDouble(it.key, value)
                is Long -> bundle.putLong(it.key, value)
                is Map<*, *> -> {
                    val innerBundle = Bundle()
                    val map = value as? Map<String, Any>

                    bundle.putBundle(it.key, innerBundle)
                    populateBundle(innerBundle, map ?: hashMapOf())
                }
                else -> throw IllegalArgumentException("Unsupported type ${value?.javaClass} in launch options for key '${it.key}'")
            }
        }
    }

    @ReactMethod
    fun startFeature(component: String, launchOptions: ReadableMap) {
        // With no current activity, the call does nothing and nothing is reported to JS.
        this.reactApplicationContext?.currentActivity?.apply {
            val options = Bundle()

            populateBundle(options, launchOptions.toHashMap() as Map<String, Any>)

            BrownfieldFeatureActivity.start(this, component, options)
        }
    }
}
