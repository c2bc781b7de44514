/*
 * Hosts a whole React Native app named by an intent extra. onCreate first loads code through
 * JarvisClientUtil, from a local bundle path if one is given or else from a packager host
 * "ip:port". It then registers this activity with BrownfieldReact and shows its React view. Back
 * presses, key-ups and activity results go to BrownfieldReact first. A multi-finger touch opens
 * JarvisClientUtil's dev options. Permission results are stored and delivered to React only on the
 * next onResume.
 */
package com.elritec.jarvis.client

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.facebook.react.bridge.Callback
import com.elritec.jarvis.isEmulator
import com.elritec.jarvis.brownfield.BrownfieldReact

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

/**
 * Activity that hosts a self-contained React Native app,
 * loaded either from a local bundle or from a packager host.
 */
class SelfContainedReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Set by requestPermissions and dropped once it reports it has finished.
     */
    private var permissionListener: PermissionListener? = null
    /**
     * Built in onRequestPermissionsResult, then run and cleared in onResume.
     */
    private var permissionsCallback: Callback? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null) // saved instance state is deliberately ignored

        // A non-empty local bundle path wins over any ip/port extra.
        val localBundle = intent?.extras?.getString(ARG_LOCAL_BUNDLE)

        // Without an app name, no content view is set and the activity stays blank.
        intent?.extras?.getString(ARG_APP_NAME)?.let { appName ->
            if (!localBundle.isNullOrEmpty()) {
                JarvisClientUtil.loadLocalBundle(localBundle, application)
            } else {
                // This return leaves onCreate itself, so with neither a local bundle nor an
                // ip/port no React view is created. For example, startLocalBundle with an empty
                // path ends here.
                val ipPort = intent?.extras?.getString(ARG_IP_PORT) ?: return
                JarvisClientUtil.loadAppHost(ipPort, application)
            }

            BrownfieldReact.shared.manageReactLifecycle(this)
            setContentView(BrownfieldReact.shared.reactView(this, appName, processLaunchArgs(intent)))
        }
    }

    // send back button to the bridge
    override fun onBackPressed() {
        if (!BrownfieldReact.shared.onBackPressed(this)) {
            super.onBackPressed()
        }
    }

    // let the bridge handle dev menu / reload keys first
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return (BrownfieldReact.shared.shouldShowDevMenuOrReload(this, keyCode)) || super.onKeyUp(keyCode, event)
    }

    /**
     * Two fingers on an emulator and four on a device; fixed when the activity is constructed.
     */
    private val numFingersForDevMenu = if (isEmulator()) 2 else 4

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.pointerCount >= numFingersForDevMenu) {
            JarvisClientUtil.showDevOptionsDialog()
        }
        // The touch is always passed on afterwards, so React views still receive it.
        return super.dispatchTouchEvent(event)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go only to BrownfieldReact; super is not called, which is why the lint check is
        // suppressed.
        BrownfieldReact.shared.onActivityResult(this, requestCode, resultCode, data)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {
        permissionListener = listener
        // Calls the platform's two-argument overload, which needs API 23 (M).
        requestPermissions(permissions, requestCode)
    }

    // the listener is notified on the next resume
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The Callback ignores its arguments. If the listener returns true it is finished and is
        // dropped; if it returns false it is kept.
        permissionsCallback = Callback { _ ->
            if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) {
                permissionListener = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume and is cleared at once, so each stored result is delivered
        // only once.
        permissionsCallback?.invoke()
        permissionsCallback = null
    }

    fun processLaunchArgs(intent: Intent?): Bundle {
        val launchOptions = Bundle()
        val launchArgs = intent?.getBundleExtra("launchArgs")

        if (launchArgs != null) {
            // A missing key reads as "false". For example, launchArgs {isAutomatedTest: "true"}
            // returns {detoxContext: launchArgs}, and any other value returns an empty Bundle.
            if (launchArgs.getString("isAutomatedTest", "false") == "true") {
                launchOptions.putBundle("detoxContext", launchArgs)
            }
        }

        return launchOptions
    }

    override fun invokeDefaultOnBackPressed() {
        // Uses super so that this default back action does not go through the bridge check in
        // onBackPressed again.
        super.onBackPressed()
    }

    companion object {

        private const val ARG_APP_NAME = "arg_app_name"
        private const val ARG_LOCAL_BUNDLE = "arg_local_bundle"
        private const val ARG_IP_PORT = "arg_ip_port"

        /**
         * Start an activity that will load and run a specific react app,
         * adding the given extras to the launching intent
         */
        fun start(context: Context, appName: String, ipAndPort: String, extras: Bundle = Bundle()) {
            val intent = Intent(context, SelfContainedReactActivity::class.java)
            intent.putExtra(ARG_APP_NAME, appName)
            intent.putExtra(ARG_IP_PORT, ipAndPort)
            // Extras are added last, so a key they share with the app name or ip/port replaces it.
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        fun startLocalBundle(context: Context, localBundlePath: String, appName: String, extras: Bundle = Bundle()) {
            val intent = Intent(context, SelfContainedReactActivity::class.java)
            // No ip/port is set, so onCreate depends on this path being non-empty.
            intent.putExtra(ARG_LOCAL_BUNDLE, localBundlePath)
            intent.putExtra(ARG_APP_NAME, appName)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
