package com.elritec.jarvis.device

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The JS side asks the device module to open a system screen by its intent action. */
@RunWith(RobolectricTestRunner::class)
class AndroidIntentsBridgeModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private val intentsPackage = object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext) = listOf(AndroidIntentsBridgeModule(context))
        override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
    }

    @Test
    fun startActivityWithActionStartsItFromTheCurrentActivityAndResolvesTrue() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(app, listOf(intentsPackage))
        runtime.reactContext.onHostResume(activity)
        val results = mutableListOf<Any?>()
        val promise = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

        runtime.callNativeMethod("AndroidIntentsBridgeModule", "startActivityWithAction", Settings.ACTION_WIFI_SETTINGS, promise)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>(true), results)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
