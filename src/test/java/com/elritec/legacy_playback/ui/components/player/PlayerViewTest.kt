package com.elritec.legacy_playback.ui.components.player

import android.app.Activity
import android.widget.ImageView
import com.elritec.legacy_playback.R
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsPresenter
import com.elritec.legacy_playback.ui.components.playcontrols.PlayControlsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class PlayerViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun clip(vararg urls: String) = Clip(urls.map { Playable(it, 0L, -1L) })

    private fun content() = VideoPlayerContent2.Builder(7, "token", "1.0")
        .load(clip("http://127.0.0.1:9/a.mp4"), clip("http://127.0.0.1:9/b.mp4"), clip("http://127.0.0.1:9/c.mp4"))
        .build()

    @Test
    fun aPlaylistOfClipsLoadsAndIsDrivenThroughTheController() {
        val playerView = PlayerView(activity)

        playerView.onResume(activity, content())
        val controller = playerView.getController()!!

        assertEquals(3, controller.totalClips)
        assertEquals(0, controller.currentClipPosition)
        assertTrue(controller.isPlaying)

        controller.playNextClip()
        controller.playNextClip()
        assertEquals(2, controller.currentClipPosition)
        controller.pause()
        assertFalse(controller.isPlaying)

        playerView.onPause()
    }

    @Test
    fun playerEventsReachTheBoundControlsThroughTheController() {
        val playerView = PlayerView(activity)
        val controls = PlayControlsView(activity)
        playerView.onResume(activity, content())
        playerView.bind(PlayControlsPresenter(controls))
        val controller = playerView.getController()!!
        val prev = controls.findViewById<ImageView>(R.id.button_prev_clip)
        val next = controls.findViewById<ImageView>(R.id.button_next_clip)

        (controller as PlaylistCallback).onClipChanged(0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prev.isEnabled)
        assertTrue(next.isEnabled)

        controller.onClipChanged(2, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prev.isEnabled)
        assertFalse(next.isEnabled)

        // the buttons drive the player: play/pause toggles, prev moves one clip back
        controls.findViewById<ImageView>(R.id.button_play_pause).performClick()
        assertFalse(controller.isPlaying)
        controller.seekToClip(2)
        prev.performClick()
        assertEquals(1, controller.currentClipPosition)

        playerView.onPause()
    }

    @Test
    fun resumingAfterAPauseRestoresClipOffsetMuteAndPlayState() {
        val playerView = PlayerView(activity)
        playerView.onResume(activity, content())
        val first = playerView.getController()!!
        first.seekToClipAndOffset(1, 2500L)
        first.setMuted(true)
        first.pause()

        playerView.onPause()
        playerView.onResume(activity, content())
        val second = playerView.getController()!!

        assertTrue(second !== first)
        assertEquals(1, second.currentClipPosition)
        assertEquals(2500L, second.videoPosition)
        assertTrue(second.isMuted)
        assertFalse(second.isPlaying)
        playerView.onPause()
    }
}
