/*
 * Exposes one bridge method that clears all cookies through React Native's
 * ForwardingCookieHandler.
 */
package com.elritec.jarvis.networking

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.network.ForwardingCookieHandler

class CookieManagerBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    private val cookieHandler = ForwardingCookieHandler(context)

    override fun getName() = "CookieManagerBridgeModule"

    @ReactMethod fun clearAll(promise: Promise) {
        // The promise is resolved only from the callback, so JavaScript waits until clearing
        // finishes.
        cookieHandler.clearCookies { promise.resolve(true) }
    }
}
