package com.elritec.hudroid.core.modules

import android.app.Activity
import android.content.Intent
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The links MonolithModule registers, sent by the JS side as onHandleCompatDeepLink: each handler
 * opens its screen (basic player, playlist player, immersive feed); a path no handler holds opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    private fun follow(url: String): Intent? {
        js.post("onHandleCompatDeepLink", mapOf("url" to url))
        return shadowOf(js.main.get()).nextStartedActivity
    }

    private fun open(url: String): Activity? = follow(url)?.let { js.show(it) }

    @Test
    fun eachRegisteredLinkOpensItsScreen() {
        val video = open("https://www.example.org/watch/video/v-42")!!
        assertEquals(BasicPlayerActivity::class.java, video.javaClass)
        assertEquals("v-42", video.intent.getStringExtra("videoId"))

        // the playlist player's own layouts don't inflate yet (playlist part): its start is checked
        val playlist = follow("https://www.example.org/watch/playlist/p-7")!!
        assertEquals(PlaylistPlayerActivity::class.java.name, playlist.component!!.className)
        assertEquals("p-7", playlist.getStringExtra(PlaylistPlayerActivity.PLAYLIST_ID))

        val feed = open("https://www.example.org/video/1/77/h-99")!!
        assertEquals(HomeActivity::class.java, feed.javaClass)
        val id = feed.intent.getParcelableExtra<CommunityContentId>("communityContentId")!!
        assertEquals("h-99", id.relatedId)
        assertEquals("77", id.secondaryRelatedId)

        assertNull(follow("https://www.example.org/unknown/x"))
    }
}
