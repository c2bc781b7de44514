package com.elritec.jarvis.brownfield

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.elritec.jarvis.isEmulator

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * Pure activity that displays a specific React feature represented by a component name
 * or a component name and a bundle of launch args
 */
class BrownfieldFeatureActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null) // saved instance state is deliberately ignored

        // Throws if the intent has no component name; start() always supplies one, so only intents
        // built elsewhere can fail here.
        val component = intent.extras?.getString(ARG_COMPONENT)!!
        val launchOptions = intent.extras?.getBundle(ARG_LAUNCH_OPTIONS)

        title = component

        BrownfieldReact.shared.manageReactLifecycle(this)
        setContentView(BrownfieldReact.shared.reactView(this, component, launchOptions))
    }

    // send back button to the bridge
    override fun onBackPressed() {
        // Default back handling runs only when the bridge reports it did not consume the press.
        if (!BrownfieldReact.shared.onBackPressed(this)) {
            super.onBackPressed()
        }
    }

    // let the bridge handle dev menu / reload keys first
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return (BrownfieldReact.shared.shouldShowDevMenuOrReload(this, keyCode)) || super.onKeyUp(keyCode, event)
    }

    private val numFingersForDevMenu = if (isEmulator()) 2 else 4

    private var exitDialog: AlertDialog? = null

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Checked on every dispatched event while enough pointers are down, not only when a finger
        // lands.
        if (event != null && event.pointerCount >= numFingersForDevMenu && exitDialog?.isShowing != true) {
            exitDialog = AlertDialog.Builder(this)
                    .setTitle("Exit Brownfield Feature?")
                    .setPositiveButton("Yes", { _, _ -> this.finish() })
                    .setNegativeButton("No", { dialog, _ -> dialog.cancel() })
                    .setCancelable(true)
                    .show()
        }
        // The touch is still passed on, so the React view also receives the multi-finger gesture.
        return super.dispatchTouchEvent(event)
    }

    override fun invokeDefaultOnBackPressed() {
        // Goes straight to the platform handler, skipping the bridge check in onBackPressed so it
        // cannot loop back into the bridge.
        super.onBackPressed()
    }

    companion object {

        private const val ARG_COMPONENT = "arg_component"
        private const val ARG_LAUNCH_OPTIONS = "arg_launch_options"

        /**
         * Start an activity that will load and run a specific react component,
         * forwarding the launchOptions as [android.app.Activity.getIntent] launch options
         * to the AppRegistry launch arguments
         */
        fun start(context: Context, component: String, launchOptions: Bundle) {
            val intent = Intent(context, BrownfieldFeatureActivity::class.java)
            intent.putExtra(ARG_COMPONENT, component)
            // Read back in onCreate with getBundle, where a missing entry gives null launch
            // options.
            intent.putExtra(ARG_LAUNCH_OPTIONS, launchOptions)
            context.startActivity(intent)
        }
    }
}
