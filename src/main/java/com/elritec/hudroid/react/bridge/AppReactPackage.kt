/*
 * Hands React Native the app's native code: no view managers and three bridge modules, all built
 * on the given application context.
 */
package com.elritec.hudroid.react.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.elritec.hudroid.messaging.react.bridge.MessagingBridgeModuleImpl
import com.elritec.hudroid.practicescripts.react.bridge.PracticeScriptsBridgeModuleImpl

class AppReactPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // No custom native views are exposed.
        return emptyList()
    }

    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        // Modules are created anew on each call; JavaScript finds each by its getName value.
        return listOf(
                LoggingBridgeModule(context),
                MessagingBridgeModuleImpl(context),
                PracticeScriptsBridgeModuleImpl(context)
        )
    }
}
