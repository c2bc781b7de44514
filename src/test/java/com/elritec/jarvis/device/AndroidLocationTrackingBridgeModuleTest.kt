package com.elritec.jarvis.device

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Asking to enable location with no activity on screen rejects at once instead of waiting. */
@RunWith(RobolectricTestRunner::class)
class AndroidLocationTrackingBridgeModuleTest {
    private val locationPackage = object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext) = listOf(AndroidLocationTrackingBridgeModule(context))
        override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
    }

    @Test
    fun promptWithoutACurrentActivityRejectsWithActivityNull() {
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), listOf(locationPackage))
        // records the calls made on the promise (RN's PromiseImpl builds native maps on reject)
        val calls = mutableListOf<List<Any?>>()
        val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            calls.add(listOf(method.name) + args.orEmpty()); null
        } as Promise

        runtime.callNativeMethod("AndroidLocationTrackingBridgeModule", "promptForEnableLocationIfNeeded", 100, 10000, 5000, promise)

        assertEquals(listOf(listOf("reject", "android-location-error", "activity-null")), calls)
    }
}
