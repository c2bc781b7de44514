/*
 * Exposes a React Native method that lets JavaScript send an event map to the native view with a
 * given tag. A ViewResolver built from the module's context looks up the view. The module
 * registers under NAME, which getName and the ReactModuleInfo both use.
 */
package com.valsafen.broadcast

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.model.ReactModuleInfo
import util.ViewResolver

@ReactModule(name = EventBroadcastModule.NAME)
class EventBroadcastModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    private val viewResolver = ViewResolver(context)

    companion object {
        const val NAME = "THEORCTEventBroadcastModule"

        private val INFO =
            ReactModuleInfo(NAME, NAME, false, false, false, false)

        fun getInfo(): ReactModuleInfo = INFO
    }

    /**
     * Forwards the event to the broadcast of the view with the given tag, if that view exists.
     */
    @ReactMethod
    fun broadcastEvent(tag: Int, event: ReadableMap) {
        // The callback receives null when no view has the tag. The ?. calls then drop the event
        // silently, and they also drop it when the view has no broadcast.
        viewResolver.resolveViewByTag(tag) {
            it?.broadcast?.dispatch(event)
        }
    }

    override fun getName(): String {
        return NAME
    }
}
