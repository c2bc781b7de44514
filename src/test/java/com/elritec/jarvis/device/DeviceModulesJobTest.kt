package com.elritec.jarvis.device

import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.WindowManager
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The JS side's calls on the device modules (orientation, intents, app settings, fonts, display
 * cutout), reached through the app's package list on the started app; MainActivity is the current activity.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceModulesJobTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js
    private val results = mutableListOf<Any?>()
    private val promise = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

    private fun call(module: String, method: String, vararg args: Any?) {
        js.runtime.callNativeMethod(module, method, *args)
        JsSide.idle()
    }

    @Test
    fun lockToLandscapeTurnsTheCurrentActivity() {
        call("ScreenOrientationBridgeModule", "lockToLandscape")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, js.main.get().requestedOrientation)

        call("ScreenOrientationBridgeModule", "lockToPortrait")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, js.main.get().requestedOrientation)
    }

    @Test
    fun startActivityWithActionOpensTheSystemScreenAndResolvesTrue() {
        call("AndroidIntentsBridgeModule", "startActivityWithAction", Settings.ACTION_WIFI_SETTINGS, promise)

        assertEquals(listOf<Any?>(true), results)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(js.main.get()).nextStartedActivity.action)
    }

    @Test
    fun openAppSettingsOpensTheAppsOwnDetailsPage() {
        call("AppSettingsBridgeModule", "openAppSettings")

        val opened = shadowOf(js.main.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:${js.main.get().packageName}", opened.dataString)
    }

    @Test
    fun aFontFileIsLoadedForItsFamily() {
        val font = File(js.main.get().cacheDir, "Brand.ttf").apply { writeBytes(ByteArray(16)) }
        call("FontLoaderBridgeModule", "loadFont", "Brand", "file://${font.absolutePath}", promise)

        assertTrue(JsSide.waitUntil(5000) { results.isNotEmpty() })
        assertEquals(listOf<Any?>(true), results)
    }

    @Test
    fun theDisplayCutoutModeSetIsTheModeRead() {
        call("AndroidDisplayCutoutBridgeModule", "setDisplayCutoutMode", WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
        call("AndroidDisplayCutoutBridgeModule", "getDisplayCutoutMode", promise)

        assertEquals(listOf<Any?>(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES), results)
        assertTrue(js.main.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
    }
}
