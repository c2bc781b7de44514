/*
 * Exposes VCloudAdContainerView to React Native: React creates each instance through
 * createViewInstance, sets connectionID from the JS prop, and calls onDropViewInstance when the
 * element unmounts.
 */
package com.elritec.jarvis.vcloud

import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class VCloudAdContainerViewManager : SimpleViewManager<VCloudAdContainerView>() {

    override fun getName() = "VCloudAdContainerView"

    @ReactProp(name = "connectionID")
    fun setConnectionID(view: VCloudAdContainerView, connectionID: String) {
        view.connectionID = connectionID
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VCloudAdContainerView {
        // The cast throws if there is no current activity or it is not an AppCompatActivity, so
        // creation needs one in front.
        val activity = reactContext.currentActivity as AppCompatActivity
        return VCloudAdContainerView(reactContext, activity)
    }

    override fun onDropViewInstance(view: VCloudAdContainerView) {
        // The view runs its own release step before the base class drops it.
        view.onViewReleased()
        super.onDropViewInstance(view)
    }
}
