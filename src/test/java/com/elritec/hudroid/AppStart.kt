package com.elritec.hudroid

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer
import java.io.File

/**
 * The start command's run (see README, "Starting the app"): the app starts from its manifest under
 * Robolectric, the stand-in server starts, the JS side's part sets up the compat session and launches
 * the feature named by -Dfeature; what the opened screen shows is printed and saved as a PNG under
 * target/screens. Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val feature = System.getProperty("feature", "compat-settings")
        val server = StandInServer().start()
        try {
            val js = JsSide(server)
            js.start()
            js.setUpSession()
            // -Dargs=category=privacy,... : the feature's launch args, as the JS side sends them
            val args = System.getProperty("args", "").split(',').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
            val screen = js.launch(feature, args)
            // the screen's requests answer on the main looper: let them land
            repeat(20) { JsSide.idle(); Thread.sleep(100) }
            println("== $feature: ${screen.javaClass.name}")
            JsSide.screenText(screen).forEach { println("  $it") }
            val png = File("target/screens/$feature.png")
            JsSide.savePng(screen, png)
            println("== saved ${png.path}")
        } finally {
            server.stop()
        }
    }
}
