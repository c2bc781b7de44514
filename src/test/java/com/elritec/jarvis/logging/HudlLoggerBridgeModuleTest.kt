package com.elritec.jarvis.logging

import com.elritec.hudroid.JsSide
import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.ReactApplicationContext
import com.elritec.jarvis.logging.sumo.Hudlog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The JS side sets the logger up and logs a line with attributes: the line lands in a log file. */
@RunWith(RobolectricTestRunner::class)
class HudlLoggerBridgeModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private val loggerPackage = object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext) = listOf(HudlLoggerBridgeModule(context))
        override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
    }

    @Test
    fun aLoggedLineIsWrittenToTheLogFileWithItsAttributes() {
        val runtime = JsRuntimeStandIn(app, listOf(loggerPackage))
        runtime.callNativeMethod("HudlLoggerBridgeModule", "setup", false, "https://logs.example/upload", "TestApp")
        runtime.callNativeMethod("HudlLoggerBridgeModule", "logInfo", "video opened", "openVideo", JavaOnlyMap.of("clipId", "c42"))

        val logDir = app.getDir("logs", Context.MODE_PRIVATE)
        var text = ""
        JsSide.waitUntil(5000) { text = logDir.walk().filter { it.isFile }.joinToString("\n") { it.readText() }; text.contains("video opened") }
        assertTrue(text, text.contains("video opened"))
        assertTrue(text, text.contains("clipId") && text.contains("c42"))
    }

    @Test
    fun theDebugFlagMakesADebugLoggerAndItsAbsenceAReleaseOne() {
        val runtime = JsRuntimeStandIn(app, listOf(loggerPackage))
        runtime.callNativeMethod("HudlLoggerBridgeModule", "setup", true, "https://logs.example/upload", "TestApp")
        assertFalse(Hudlog.isReleaseBuild())

        runtime.callNativeMethod("HudlLoggerBridgeModule", "setup", false, "https://logs.example/upload", "TestApp")
        assertTrue(Hudlog.isReleaseBuild())
    }
}
