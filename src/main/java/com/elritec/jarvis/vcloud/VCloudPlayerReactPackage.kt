/*
 * Registers this module's native pieces with React Native: one bridge module for the player
 * service connection and two view managers, one for the player view and one for the ad container
 * view.
 */
package com.elritec.jarvis.vcloud

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class VCloudPlayerReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Each call builds a fresh mutable list holding a single module.
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(VCloudPlayerServiceConnectionBridgeModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        arrayListOf(VCloudPlayerViewManager(), VCloudAdContainerViewManager())
}
