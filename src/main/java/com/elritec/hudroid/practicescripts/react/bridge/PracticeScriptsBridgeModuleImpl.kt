/*
 * Lets JavaScript update the practice scripts toolbar by posting the change to the active fragment
 * on the main thread.
 */
package com.elritec.hudroid.practicescripts.react.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.hudroid.practicescripts.PracticeScriptsReactFragment
import com.elritec.reactnative.PracticeScriptsBridgeModule

class PracticeScriptsBridgeModuleImpl(context : ReactApplicationContext) : PracticeScriptsBridgeModule(context) {

    @ReactMethod
    override fun updateToolbar(title: String?, showBackButton: Boolean?) {
        // The fragment is read before posting; any other activity or fragment type makes the call
        // a no-op.
        var fragment = (currentActivity as? HomeActivity)?.activeFragment
        ThreadManager.postToMainThread(Runnable {
            (fragment as? PracticeScriptsReactFragment)?.updateToolbar(title ?: "", showBackButton ?: false)
        })
    }

    /**
     * Registered under the parent class's name.
     */
    override fun getName() = PracticeScriptsBridgeModule::class.java.simpleName
}
