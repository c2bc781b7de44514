package com.brivaza.bfsdk.adapters

import android.util.Log

/**
 * The SDK's log: every message goes to logcat under the caller's tag, at the level the call names.
 */
object BFLog {
    const val TAG = "BFSDK"

    enum class Verbosity(val priority: Int) {
        Verbose(Log.VERBOSE), Debug(Log.DEBUG), Info(Log.INFO), Warn(Log.WARN), Error(Log.ERROR)
    }

    fun d(tag: String, msg: String?, shouldLog: Boolean = true) { if (shouldLog) Log.d(tag, msg.toString()) }
    fun d(tag: Class<*>, verbosity: Verbosity, msg: String?) { Log.println(verbosity.priority, tag.simpleName, msg.toString()) }
    fun e(msg: String?) { Log.e(TAG, msg.toString()) }
    fun e(tag: String, msg: String?) { Log.e(tag, msg.toString()) }
    fun i(tag: String, msg: String?) { Log.i(tag, msg.toString()) }
    fun log(msg: String?) { Log.d(TAG, msg.toString()) }
    fun printE(TAG: Class<*>, Message: String?) { Log.e(TAG.simpleName, Message.toString()) }
    fun verbose(tag: String, msg: String?) { Log.v(tag, msg.toString()) }
    fun info(tag: String, msg: String?) { Log.i(tag, msg.toString()) }
    fun warn(tag: String, msg: String?) { Log.w(tag, msg.toString()) }
    fun error(msg: String?) { Log.e(TAG, msg.toString()) }
    fun error(tag: String, msg: String?) { Log.e(tag, msg.toString()) }
}
