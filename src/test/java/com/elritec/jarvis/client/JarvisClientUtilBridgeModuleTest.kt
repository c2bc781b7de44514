package com.elritec.jarvis.client

import android.app.Activity
import android.os.Looper
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.packagerconnection.PackagerConnectionSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The JS client asks to launch an app from a packager: the host switches to it and keeps the packager address. */
@RunWith(RobolectricTestRunner::class)
class JarvisClientUtilBridgeModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()

    private val clientPackage = object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext) = listOf(JarvisClientUtilBridgeModule(context))
        override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
    }

    @After
    fun tearDown() {
        JarvisClientUtil.loadClient(controller.get())
    }

    @Test
    fun launchAppSwitchesToThePackagerHostedApp() {
        val runtime = JsRuntimeStandIn(app, listOf(clientPackage))
        runtime.reactContext.onHostResume(controller.get())

        runtime.callNativeMethod("JarvisClientUtilBridgeModule", "launchApp", "DemoApp", "localhost:8081")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HostType.AppFromPackager, JarvisClientUtil.hostType)
        assertEquals("DemoApp", JarvisClientUtil.mainComponentName)
        assertTrue(JarvisClientUtil.useDeveloperSupport)
        assertEquals("localhost:8081", PackagerConnectionSettings(app).debugServerHost)
    }
}
