package com.elritec.hudroid.video.ui

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.view.TextureView
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.tap
import com.elritec.legacy_playback.R
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.ui.deprecated.external.BasicPlayer
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

/** The full-screen player the feed's video screens are built on. */
@RunWith(RobolectricTestRunner::class)
class FullscreenBasicPlayerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /** A local MP4 whose movie header says it lasts durationMs. */
    private fun mp4(durationMs: Int): String {
        val mvhd = ByteBuffer.allocate(28).putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
            .putInt(1000).putInt(durationMs).array()
        val file = tmp.newFile("clip.mp4")
        file.writeBytes(ByteBuffer.allocate(8 + mvhd.size).putInt(8 + mvhd.size).put("moov".toByteArray()).put(mvhd).array())
        return "file://" + file.absolutePath
    }

    @Test
    fun itPlaysTheArgumentContentFullScreenWithTheComponentsItWasGiven() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = VideoPlayerContent.Builder(1001, "token-coach-1001", "7.21.0").withClip(mp4(3_600_000)).build()
        val states = mutableListOf<PlaybackState>()
        val player = FullscreenBasicPlayer().apply {
            arguments = Bundle().apply { putParcelable(BasicPlayer.ARGS_VIDEO_PLAYER_CONTENT, content) }
            addComponent(object : Component {
                override fun onBind(actionController: VideoPlayerActionController) {
                    actionController.getPlaybackStateObs().subscribe { states.add(it as PlaybackState) }
                }

                override fun onUnbind(actionController: VideoPlayerActionController) {}
            })
        }

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()
        player.requireView().findViewById<TextureView>(R.id.surface_view)
            .surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PlaybackState.PLAYING, states.last())
        // the play/pause button over the video pauses it
        player.requireView().findViewById<View>(R.id.play_button_overlay).findViewById<View>(R.id.button_play_pause).tap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackState.PAUSED, states.last())
        val flags = activity.window.decorView.systemUiVisibility
        assertTrue(flags and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)
        assertTrue(flags and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
    }
}
