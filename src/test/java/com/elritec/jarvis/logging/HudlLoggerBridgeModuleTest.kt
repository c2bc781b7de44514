package com.elritec.jarvis.logging

import com.elritec.hudroid.JsSide
import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.ReactApplicationContext
import com.elritec.jarvis.logging.sumo.Hudlog
import com.elritec.jarvis.logging.sumo.internal.LogUploaderWorker
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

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

    /** The log server reads a multi-line log file, quotes and backslashes too, as the message of a JSON body. */
    @Test
    fun anUploadedLogFileIsTheMessageOfTheJsonBody() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var body = ""
        server.createContext("/upload") { exchange ->
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val text = "{\"message\":\"video opened\"}\n{\"message\":\"saved to C:\\\\clips\"}\n"
            val file = File(app.cacheDir, "LOG_1.log").apply { writeText(text) }
            val input = workDataOf("filePath" to file.path, "apiUrl" to "http://127.0.0.1:${server.address.port}/upload", "userAgent" to "TestApp")
            // what WorkManager hands the worker it runs
            val direct = Executor { it.run() }
            val parameters = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                direct, EmptyCoroutineContext, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                    override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker? = null },
                ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
                ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })

            assertEquals(ListenableWorker.Result.success(), LogUploaderWorker(app, parameters).doWork())
            assertEquals(text, JSONObject(body).getString("message"))
        } finally {
            server.stop(0)
        }
    }
}
