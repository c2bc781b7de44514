package com.elritec.hudroid.core.modules

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.elritec.base.links.DeepLinksHandler
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * The links MonolithModule registers, opened as the app opens a VIEW intent: each handler starts its
 * screen (basic player, playlist player, immersive feed), and a path no handler holds is left alone.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksJobTest {
    private lateinit var server: StandInServer
    private lateinit var js: JsSide

    @Before
    fun setUp() {
        server = StandInServer().start()
        js = JsSide(server)
        js.start()
        js.setUpSession()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(url: String): Pair<Intent, Activity> {
        val main = js.main.get()
        val handler = GlobalContext.get().get<DeepLinksHandler>()
        assertTrue(url, handler.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(url)), main))
        val started = shadowOf(main).nextStartedActivity
        assertNotNull(url, started)
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
            .setup().get()
        JsSide.idle()
        return started to screen
    }

    @Test
    fun eachRegisteredLinkOpensItsScreen() {
        val (video, _) = open("https://www.hudl.com/watch/video/v-42")
        assertEquals(BasicPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("v-42", video.getStringExtra("videoId"))

        val (playlist, _) = open("https://www.hudl.com/watch/playlist/p-7")
        assertEquals(PlaylistPlayerActivity::class.java.name, playlist.component!!.className)

        val (highlight, feed) = open("https://www.hudl.com/video/1/77/h-99")
        assertEquals(HomeActivity::class.java.name, highlight.component!!.className)
        assertTrue(highlight.hasExtra("communityContentId"))
        assertFalse(feed.isFinishing)

        val (athlete, _) = open("https://www.hudl.com/athlete/a-5/highlights/h-9")
        assertEquals(HomeActivity::class.java.name, athlete.component!!.className)

        val handler = GlobalContext.get().get<DeepLinksHandler>()
        assertFalse(handler.processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.hudl.com/unknown/x")), js.main.get()))
    }
}
