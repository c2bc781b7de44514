/*
 * Holds process-wide state that chooses which React component runs and where its JS comes from.
 * Each load function sets hostType, the app name where it takes one, and the bundle fields, then
 * stores or blanks the packager host and deletes a cached bundle file. After that, the load
 * functions other than loadClient clear the React host so that it rebuilds. The getters
 * mainComponentName, jsBundleFile, bundleAssetName and useDeveloperSupport report this state to
 * whatever builds the host. State is always written before the host is cleared, so a rebuild sees
 * the new values.
 */
package com.elritec.jarvis.client

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactApplication
import android.content.Context
import com.facebook.react.packagerconnection.PackagerConnectionSettings
import java.io.File
import com.facebook.react.ReactNativeHost

private const val JARVIS_CLIENT_COMPONENT_NAME = "JarvisClient"
/**
 * Name of the cached bundle file in filesDir that every load and reset deletes.
 */
private const val JS_BUNDLE_FILE_NAME = "BridgeReactNativeDevBundle.js"

object JarvisClientUtil {

    /**
     * Starts as JarvisClient; only the load functions and loadClient change it.
     */
    var hostType = HostType.JarvisClient
        private set

    /**
     * For example, after loadAppFromPackager(host, activity, "Demo", addr), hostType is
     * AppFromPackager and this returns "Demo"; after loadClient it returns "JarvisClient" again.
     */
    @JvmStatic
    val mainComponentName: String
        get() = when (hostType) {
            HostType.JarvisClient -> JARVIS_CLIENT_COMPONENT_NAME
            else -> appComponentName
        }

    /**
     * Holds the given path after a bundle load; client and packager modes set it to null.
     */
    @JvmStatic
    @get:JvmName("getJSBundleFile")
    var jsBundleFile: String? = null
        private set

    /**
     * Null in client and bundle modes; the packager loads set it to an empty string.
     */
    @JvmStatic
    var bundleAssetName: String? = null
        private set

    /**
     * True only when the app is served by a packager.
     */
    @JvmStatic
    val useDeveloperSupport: Boolean
        get() = when (hostType) {
            HostType.JarvisClient -> false
            HostType.AppFromPackager -> true
            HostType.AppFromBundle -> false
        }

    /**
     * Stays "main" until loadAppFromJSBundle or loadAppFromPackager passes an app name;
     * loadLocalBundle and loadAppHost leave it unchanged.
     */
    private var appComponentName: String = "main"

    /**
     * Blanks the stored packager host and deletes the cached bundle, but leaves hostType and the
     * bundle fields as they are.
     */
    @JvmStatic
    fun reset(applicationContext: Context) {
        clearBundleLocation(applicationContext)
        deleteCachedBundle(applicationContext)
    }

    private fun clearBundleLocation(context: Context) {
        setBundleLocation(context, "")
    }

    /**
     * If the file is absent, nothing is done.
     */
    private fun deleteCachedBundle(context: Context) {
        val previousBundle = File(context.filesDir, JS_BUNDLE_FILE_NAME)
        if (previousBundle.exists()) {
            previousBundle.delete()
        }
    }

    /**
     * Writes the host into React Native's packager connection settings for this context.
     */
    private fun setBundleLocation(context: Context, ipAndPort: String) {
        PackagerConnectionSettings(context).debugServerHost = ipAndPort
    }

    /**
     * State is set before host?.clear() and recreate(), so the rebuilt activity and host read the
     * new path and component name. A null host skips the clear, but the activity is still
     * recreated.
     */
    fun loadAppFromJSBundle(host: ReactNativeHost?, activity: Activity, appName: String, bundlePath: String) {
        hostType = HostType.AppFromBundle
        appComponentName = appName
        clearBundleLocation(activity.applicationContext)
        deleteCachedBundle(activity.applicationContext)
        jsBundleFile = bundlePath
        bundleAssetName = null
        host?.clear()
        activity.recreate()
    }

    /**
     * Follows the same order as loadAppFromJSBundle, but stores ipAndPort as the packager host,
     * which also turns on developer support through hostType.
     */
    fun loadAppFromPackager(host: ReactNativeHost?, activity: Activity, appName: String, ipAndPort: String) {
        hostType = HostType.AppFromPackager
        appComponentName = appName
        setBundleLocation(activity.applicationContext, ipAndPort)
        deleteCachedBundle(activity.applicationContext)
        jsBundleFile = null
        bundleAssetName = ""
        host?.clear()
        activity.recreate()
    }

    /**
     * Returns to client mode without clearing a host or recreating the activity; appComponentName
     * is kept, but mainComponentName ignores it in this mode.
     */
    fun loadClient(activity: Activity) {
        hostType = HostType.JarvisClient
        clearBundleLocation(activity.applicationContext)
        deleteCachedBundle(activity.applicationContext)
        jsBundleFile = null
        bundleAssetName = null
    }

    /** The application whose React host the last load pointed elsewhere; the dev options dialog acts on it. */
    private var loadedApplication: Application? = null

    /**
     * Points the app's React host at a JS bundle file (no packager), for the self-contained activity,
     * which then builds its React view.
     */
    @JvmStatic
    fun loadLocalBundle(bundlePath: String, application: Application) {
        // Unlike loadAppFromJSBundle, this keeps the previous appComponentName and recreates no
        // activity.
        hostType = HostType.AppFromBundle
        clearBundleLocation(application)
        deleteCachedBundle(application)
        jsBundleFile = bundlePath
        bundleAssetName = null
        // showDevOptionsDialog reads this field; the clear below is skipped if the application is
        // not a ReactApplication.
        loadedApplication = application
        (application as? ReactApplication)?.reactNativeHost?.clear()
    }

    /** Points the app's React host at a packager at [ipAndPort], for the self-contained activity. */
    @JvmStatic
    fun loadAppHost(ipAndPort: String, application: Application) {
        // Works like loadAppFromPackager, except that it keeps the component name and recreates no
        // activity.
        hostType = HostType.AppFromPackager
        setBundleLocation(application, ipAndPort)
        deleteCachedBundle(application)
        jsBundleFile = null
        bundleAssetName = ""
        loadedApplication = application
        (application as? ReactApplication)?.reactNativeHost?.clear()
    }

    /** Shows React Native's developer options of the loaded app's React instance, once it has one. */
    @JvmStatic
    fun showDevOptionsDialog() {
        // Returns quietly if nothing was loaded through loadLocalBundle or loadAppHost, or if that
        // application is not a ReactApplication.
        val host = (loadedApplication as? ReactApplication)?.reactNativeHost ?: return
        // Without a live instance there is no dev support manager, so nothing is shown.
        if (host.hasInstance()) {
            host.reactInstanceManager.devSupportManager.showDevOptionsDialog()
        }
    }
}
