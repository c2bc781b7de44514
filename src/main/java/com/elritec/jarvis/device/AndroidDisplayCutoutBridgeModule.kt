/*
 * Exposes the current activity's display-cutout mode and edge-to-edge layout to JavaScript. The
 * getter reads the window attributes on the calling thread and resolves a promise. Both setters
 * post their work to the UI thread and return nothing, so a read issued right after a set may
 * still see the previous mode. Each method looks up whichever activity is current when it runs,
 * and the setters skip silently when there is no activity or window.
 */
package com.elritec.jarvis.device

import android.view.WindowManager

import androidx.core.view.WindowCompat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

public class AndroidDisplayCutoutBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "AndroidDisplayCutoutBridgeModule"
    }

    @ReactMethod
    public fun getDisplayCutoutMode(promise: Promise) {
        val activity = currentActivity
        // -1 stays as the result when there is no activity or its window has no attributes, so
        // callers should treat it as unknown.
        var displayCutoutMode = -1
        if (activity != null) {
            val window = activity.window
            val windowAttributes = window?.attributes
            if (windowAttributes != null) {
                displayCutoutMode = windowAttributes.layoutInDisplayCutoutMode
            }
        }
        promise.resolve(displayCutoutMode)
    }

    @ReactMethod
    public fun setDisplayCutoutMode(mode: Int): Unit {
        // Window changes belong on the UI thread, and currentActivity is read inside the lambda
        // because it may have changed since the call.
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    val windowAttributes = window.attributes
                    if (windowAttributes != null) {
                        windowAttributes.layoutInDisplayCutoutMode = mode
                    }
                    // The flag is added whenever a window exists, even if its attributes were
                    // null, so the window takes over drawing the system bar backgrounds.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
            }
        }
    }

    @ReactMethod
    public fun setEdgeToEdge(edgeToEdge: Boolean): Unit {
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    // Edge-to-edge means the decor view no longer fits the system windows
                    WindowCompat.setDecorFitsSystemWindows(window, !edgeToEdge)
                }
            }
        }
    }
}
