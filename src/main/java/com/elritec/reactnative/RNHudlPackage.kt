/*
 * Registers a React Native package whose two factory methods each return a new, empty mutable
 * list, so it adds no native modules or view managers.
 */
package com.elritec.reactnative

import android.view.View
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.ReactPackage

class RNHudlPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = mutableListOf()

        return modules
    }

    /**
     * Each call builds a fresh list, so callers may add to it without affecting later calls.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
