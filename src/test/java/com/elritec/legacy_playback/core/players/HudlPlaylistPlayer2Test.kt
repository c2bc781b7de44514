package com.elritec.legacy_playback.core.players

import android.app.Activity
import com.elritec.hudroid.video.plugins.Exo2YouboraPlugin
import com.elritec.hudroid.video.plugins.YouboraConfig
import com.elritec.legacy_playback.core.HudlPlayer2
import com.elritec.library.platform.services.BehaviorServiceImpl
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HudlPlaylistPlayer2Test {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun player(vararg clips: Clip): HudlPlayer2 =
        HudlPlayer2.Builder2(activity, "agent", 7, "token", "1.0").load(*clips).build().apply { prepare() }

    private fun angles(name: String, count: Int) =
        Clip((0 until count).map { Playable("http://127.0.0.1:9/$name-angle$it.mp4", 0L, -1L) })

    @Test
    fun selectingAnotherAngleKeepsClipPositionMuteRateAndPlayState() {
        val player = player(angles("a", 1), angles("b", 3))
        player.seekToClip(1)
        player.isMuted = true
        player.playbackRate = 0.5f
        player.play()

        player.selectPlayable(2)

        assertEquals(1, player.currentClipPosition)
        assertEquals(2, player.currentPlayablePosition)
        assertEquals(3, player.getPlayableCountForClip(1))
        assertTrue(player.isMuted)
        assertEquals(0.5f, player.playbackRate, 0f)
        assertTrue(player.isPlaying)
        player.release()
    }

    @Test
    fun clipNavigationStopsAtBothEndsAndIgnoresPositionsOutsideThePlaylist() {
        val player = player(angles("a", 1), angles("b", 1), angles("c", 1))

        player.playPrevClip()
        assertEquals(0, player.currentClipPosition)

        player.seekToClip(2)
        player.playNextClip()
        assertEquals(2, player.currentClipPosition)

        player.seekToClip(3)
        player.seekToClipAndOffset(-1, 500L)
        assertEquals(2, player.currentClipPosition)

        player.seekToClipAndOffset(0, 1500L)
        assertEquals(0, player.currentClipPosition)
        assertEquals(1500L, player.videoPosition)
        player.release()
    }

    @Test
    fun aPlayerWithoutSoundIsMutedAndPausedUntilPlayed() {
        val player = HudlPlayer2.Builder2(activity, "agent", 7, "token", "1.0")
            .load("http://127.0.0.1:9/a.mp4").startMuted(true).build()

        assertTrue(player.isMuted)
        assertFalse(player.isPlaying)
        player.release()
    }

    @Test
    fun anEmptyPlaylistIsBuiltWithTheAnalyticsPlugin() {
        val youbora = Exo2YouboraPlugin(YouboraConfig("7", "team-1", "V3", "Playlist", true, "account", BehaviorServiceImpl))
        val player = HudlPlayer2.Builder2(activity, "agent", 7, "token", "1.0").withPlugins(listOf(youbora)).build()

        assertEquals(0, player.totalClips)
        player.release()
    }
}
