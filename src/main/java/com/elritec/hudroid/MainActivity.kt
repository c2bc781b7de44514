/*
 * Hosts the React Native component registered as "main". Its delegate is wrapped for Expo modules,
 * with Fabric set from the new-architecture entry point. A NativeCompatSession is opened on
 * creation.
 */
package com.elritec.hudroid

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
    private lateinit var compatSession: NativeCompatSession

    override fun getMainComponentName(): String {
        return "main"
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate? {
        return ReactActivityDelegateWrapper(this, false, DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null, not savedInstanceState, so no saved state is restored when the activity is
        // recreated.
        super.onCreate(null)
        // compatSession is lateinit, so reading it before this line throws.
        compatSession = NativeCompatSession(this, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
