package com.elritec.legacy_playback.core

import android.os.Looper
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.core.model.BasePlaylistItem
import com.elritec.legacy_playback.core.model.PlaylistItem
import com.elritec.legacy_playback.core.players.BasePlaylistPlayer
import com.elritec.legacy_playback.core.players.HudlExoPlayer
import com.google.android.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HudlPlayerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val states = mutableListOf<PlaybackState>()
    private val callback = object : PlaybackCallback {
        override fun onPlayerStatusUpdate(state: PlaybackState) {
            states.add(state)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, ratio: Float) {}
    }

    @get:Rule
    val tmp = TemporaryFolder()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A local MP4 whose movie header (mvhd) says it lasts durationMs. */
    private fun mp4(name: String, durationMs: Int): String {
        val mvhd = ByteBuffer.allocate(28).putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
            .putInt(1000).putInt(durationMs).array()
        val moov = ByteBuffer.allocate(8 + mvhd.size).putInt(8 + mvhd.size).put("moov".toByteArray()).put(mvhd).array()
        val file = tmp.newFile(name)
        file.writeBytes(moov)
        return "file://" + file.absolutePath
    }

    @Test
    fun aSingleVideoPreparesPlaysAndPauses() {
        val player = HudlPlayer.Builder(context, "agent", 7, "token", "1.0", HudlPlayer.FeatureSet.DEFAULT)
            .load(mp4("game.mp4", 60000), "42").build()
        player.setPlaybackCallback(callback)

        player.prepare()
        player.play()
        idle()
        assertTrue(player.isPlaying)
        player.pause()
        idle()

        assertEquals(listOf(PlaybackState.PREPARING, PlaybackState.PLAYING, PlaybackState.PAUSED), states.distinct())
        assertFalse(player.isPlaying)
        player.release()
    }

    @Test
    fun onlyMp4AndHlsPathsMakeAValidPlayer() {
        fun player(path: String?) = HudlExoPlayer(context, path, "id", ExoPlayer.Factory.newInstance(12, 200, 5000), null, "1.0", "token")

        assertTrue(player("https://cdn.example/v/clip.mp4?sig=1").isPlayerValid)
        assertTrue(player("https://cdn.example/v/master.m3u8").isPlayerValid)
        assertFalse(player("https://cdn.example/v/clip.webm").isPlayerValid)
        assertFalse(player(null).isPlayerValid)
    }

    private var clipCallback: BasePlaylistPlayer.ClipChangedCallback? = null

    private fun playlist(repeatMode: HudlPlayer.RepeatMode, started: MutableList<Int>): HudlPlayer {
        val items: List<BasePlaylistItem> = (1..3).map { PlaylistItem(mp4("$repeatMode-$it.mp4", 3000), "$it") }
        val player = HudlPlayer.Builder(context, "agent", 7, "token", "1.0", HudlPlayer.FeatureSet.PLAYLIST)
            .load(items).build()
        player.setPlaybackCallback(callback)
        // the player holds its callbacks weakly, so the test keeps them
        clipCallback = BasePlaylistPlayer.ClipChangedCallback { if (started.lastOrNull() != it) started.add(it) }
        player.setClipCallback(clipCallback)
        player.setPlaylistRepeatMode(repeatMode)
        player.prepare()
        player.play()
        idle()
        return player
    }

    /** Lets the current item play to its end. */
    private fun endCurrentItem() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
    }

    @Test
    fun theEndOfTheLastItemWrapsOnlyWhenThePlaylistRepeats() {
        val started = mutableListOf<Int>()
        val looping = playlist(HudlPlayer.RepeatMode.PLAYLIST, started)
        looping.seekToItem(2)
        endCurrentItem()
        assertEquals(listOf(0, 2, 0), started)
        assertTrue(looping.isPlaying)
        looping.release()

        started.clear()
        val once = playlist(HudlPlayer.RepeatMode.NONE, started)
        endCurrentItem()
        endCurrentItem()
        endCurrentItem()
        assertEquals(listOf(0, 1, 2), started)
        assertEquals(PlaybackState.ENDED, states.last())
        once.release()
    }

    @Test
    fun aRepeatedClipStartsAgainWithoutMovingOn() {
        val started = mutableListOf<Int>()
        val player = playlist(HudlPlayer.RepeatMode.CLIP, started)
        endCurrentItem()

        assertEquals(listOf(0), started)
        assertTrue(player.videoPosition in 0L..200L)
        assertTrue(player.isPlaying)
        player.release()
    }

    @Test
    fun removingThePlayingLastItemMovesToTheNewLastItem() {
        val player = playlist(HudlPlayer.RepeatMode.NONE, mutableListOf())
        player.seekToItem(2)
        player.removeItemFromPlaylist(2)

        assertTrue(player.path.endsWith("NONE-2.mp4"))
        player.release()
    }

    @Test
    fun anEmptiedPlaylistIgnoresPlayAndSeek() {
        val player = playlist(HudlPlayer.RepeatMode.NONE, mutableListOf())
        repeat(3) { player.removeItemFromPlaylist(0) }
        player.play()
        player.seekTo(1000)

        assertFalse(player.isPlaying)
    }

    @Test
    fun aPlaylistWhoseLastTrimmedClipCannotPlayIsStillBuilt() {
        val items: List<BasePlaylistItem> = listOf(PlaylistItem("https://cdn.example/v/clip.webm", "1", 1000, 2000))
        val player = HudlPlayer.Builder(context, "agent", 7, "token", "1.0", HudlPlayer.FeatureSet.PLAYLIST)
            .load(items).build()

        assertFalse(player.isPlaying)
    }
}
