/*
 * Passes usage and error logging from JavaScript to Hudlog; usage calls build an entry from
 * function and operation, optionally add attributes or a message, and log it.
 */
package com.elritec.hudroid.react.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.elritec.logging.Hudlog
import com.elritec.oss.react.fragment.ReactUtil

class LoggingBridgeModule(context: ReactApplicationContext): ReactContextBaseJavaModule(context) {
    /**
     * Also the name JavaScript uses for this module.
     */
    override fun getName() = LoggingBridgeModule::class.java.simpleName

    @ReactMethod
    fun logUsage(func: String, op: String) {
        Hudlog.logUsage(func, op).log()
    }

    @ReactMethod
    fun logUsageWithAttributes(func: String, op: String, attributes: ReadableMap) {
        // ReactUtil converts the JavaScript map to a native map first.
        Hudlog.logUsage(func, op).attributes(ReactUtil.toMap(attributes)).log()
    }

    @ReactMethod
    fun logUsageWithMessage(func: String, op: String, message: String) {
        Hudlog.logUsage(func, op).message(message).log()
    }

    @ReactMethod
    fun logError(error: String, method: String, attributes: ReadableMap) {
        // Errors go straight to Hudlog without a builder or log() call.
        Hudlog.logError(error, method, ReactUtil.toMap(attributes))
    }
}
