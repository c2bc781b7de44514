package com.elritec.legacy_playback.core.logging

import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.logging.Hudlog
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        Hudlog.setLogger(null)
    }

    private fun logText(dir: File): String =
        Hudlog.getFilesInDir(dir).joinToString("\n") { it.readText() }

    @Test
    fun theCdnNamedByTheVideoServersHeaderGoesIntoThePlaybackLogs() {
        server.createContext("/v/") { exchange ->
            exchange.responseHeaders.add("X-Amz-Cf-Id", "abc")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        val logs = File(tmp.root, "logs")
        Hudlog.init(false, "brand", "model", logs, "com.elritec.hudroid", "Android")

        val logger = Logger("http://127.0.0.1:${server.address.port}/v/clip.mp4", "42", HudlPlayer.FeatureSet.DEFAULT, "1.0")

        var text = ""
        for (i in 0 until 100) {
            logger.E(LoggerTest::class.java, "probe()", "attempt $i")
            Thread.sleep(50)
            text = logText(logs)
            if (Regex("CDN\\W+CF").containsMatchIn(text)) break
        }
        assertTrue(text, Regex("CDN\\W+CF").containsMatchIn(text))
        assertTrue(text, text.contains("clip.mp4"))
    }
}
