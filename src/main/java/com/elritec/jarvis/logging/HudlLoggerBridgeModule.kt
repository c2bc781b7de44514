/*
 * Bridges React Native logging calls to Hudlog and uploads the stored log files. setup must run
 * first: it stores the upload URL and app name, initialises Hudlog with the app's package name,
 * version and private logs directory, and registers the module for activity lifecycle callbacks.
 * After that, each activity stop triggers an upload, and JavaScript can force one with
 * flushAndUpload; both go through uploadLogFiles, which does nothing until uploadURL and appName
 * are set. Info and warning calls fold their attributes into the message text, while error and
 * usage calls pass the attribute map on as a map.
 */
package com.elritec.jarvis.logging

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.elritec.jarvis.logging.sumo.Hudlog
import com.elritec.jarvis.logging.sumo.internal.LogStringFormatter
import java.util.Locale

private const val TAG = "HudlLoggerBridgeModule"

/**
 * Joins app name and version with a comma, e.g. "MyApp" and "2.0" give "MyApp,2.0".
 */
private const val USER_AGENT_FORMAT = "%s,%s"

private const val DIRNAME_LOGS = "logs"

/**
 * Looks up package info, using the flags overload on API 33 and newer.
 */
@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On these releases the flags are passed as a PackageInfoFlags object, since the int
        // overload is deprecated there.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }

/**
 * This module manages React Native's interaction with the Sumo Logic logging API.
 * Simply set the upload URL, then call the logging API as normal and log files will automatically be
 * uploaded upon a useful event, for example when an activity stops.
 */
@Suppress("DEPRECATION")
class HudlLoggerBridgeModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context), Application.ActivityLifecycleCallbacks {

    private val attributeFormatter = LogStringFormatter()
    private val applicationPackageName = reactApplicationContext.applicationContext.packageName
    /**
     * Read once at construction; if versionName is null, String.format writes "null" into the user
     * agent.
     */
    private val applicationVersion =
        reactApplicationContext.applicationContext.packageManager.getPackageInfoCompat(applicationPackageName).versionName
    /**
     * getDir creates the directory if it is missing, so Hudlog receives a folder that exists.
     */
    private val loggingDirectory =
        ContextWrapper(
            context
        ).getDir(DIRNAME_LOGS, Context.MODE_PRIVATE)

    /**
     * All five stay null until JavaScript sets them; only uploadURL and appName are needed for an
     * upload.
     */
    private var uploadURL: String? = null
    private var userID: String? = null
    private var teamID: String? = null
    private var role: String? = null
    private var appName: String? = null

    override fun getName(): String = TAG

    @ReactMethod fun setup(
        isDebug: Boolean,
        uploadURL: String,
        appName: String
    ) {
        this.uploadURL = uploadURL
        this.appName = appName
        // The first argument is the negated debug flag, and logcat below follows the same value.
        Hudlog.init(
            !isDebug,
            applicationVersion,
            applicationPackageName,
            loggingDirectory,
            appName,
            "Android"
        )
        Hudlog.setLogcatEnabled(!isDebug)
        val application = reactApplicationContext.applicationContext as? Application
        // Unregistering first keeps a repeated setup call from adding this module twice, which
        // would run two uploads on every activity stop.
        application?.unregisterActivityLifecycleCallbacks(this)
        application?.registerActivityLifecycleCallbacks(this)
    }

    @ReactMethod fun setUserInfo(
        userID: String?,
        teamID: String?,
        role: String?
    ) {
        this.userID = userID
        this.teamID = teamID
        this.role = role
        // Only user and team reach Hudlog; role is kept only on this module.
        Hudlog.setUserAttributes(userID, teamID)
    }

    @ReactMethod fun setUploadURL(uploadURL: String) {
        this.uploadURL = uploadURL
    }

    @ReactMethod fun logInfo(
        message: String,
        method: String,
        attributes: ReadableMap
    ) {
        Hudlog.i(method, message.mergeAttributes(attributes), true)
    }

    @ReactMethod fun logWarn(
        message: String,
        method: String,
        attributes: ReadableMap
    ) {
        Hudlog.w(method, message.mergeAttributes(attributes), true)
    }

    @ReactMethod fun logError(
        error: String,
        method: String,
        attributes: ReadableMap
    ) {
        // Errors hand the attributes over as a map instead of merging them into the message text.
        Hudlog.logError(error, method, attributes.toHashMap())
    }

    @ReactMethod fun logUsage(
        func: String,
        op: String,
        attributes: ReadableMap
    ) {
        val builder = Hudlog.logUsage(func, op).attributes(attributes.toHashMap())
        builder.log()
    }

    @ReactMethod fun flushAndUpload(promise: Promise) {
        // True means the upload was handed to Hudlog, not that it finished; a missing URL or app
        // name leads to rejection.
        if (uploadLogFiles()) {
            promise.resolve(true)
        } else {
            promise.reject(IllegalArgumentException("Unable to upload log file"))
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
        // No-op
    }

    override fun onActivityStopped(activity: Activity) {
        uploadLogFiles()
    }

    override fun onActivityStarted(activity: Activity) {
        // No-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity removes the callbacks, so stop-triggered uploads end until setup
        // is called again.
        val application = reactApplicationContext.applicationContext as? Application
        application?.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        // No-op
    }

    override fun onActivityResumed(activity: Activity) {
        // No-op
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // No-op
    }

    /**
     * Returns true only when uploadURL and appName are both set; if uploadURL is set but appName
     * is null, the inner let is skipped and false is returned without the warning.
     */
    private fun uploadLogFiles(): Boolean {
        var result = false
        uploadURL?.let { sumoUrl ->
            appName?.let { appName ->
                val userAgent =
                    String.format(Locale.US, USER_AGENT_FORMAT, appName, applicationVersion)
                Hudlog.uploadLogFiles(reactApplicationContext, uploadURL, userAgent)
                result = true
            }
        } ?: also {
            Hudlog.w(
                TAG,
                "Upload not started. One or more mandatory attributes missing. uploadURL=$uploadURL, appName=$appName"
            )
        }
        return result
    }

    /**
     * An empty map returns the message unchanged, e.g. "Loaded" stays "Loaded"; otherwise a space
     * and the formatted attributes are appended.
     */
    private fun String.mergeAttributes(attributes: ReadableMap): String {
        val attributeMap = attributes.toHashMap()
        return when {
            attributeMap.isEmpty() -> this
            else -> "$this ${attributeFormatter.format(attributeMap)}"
        }
    }
}
