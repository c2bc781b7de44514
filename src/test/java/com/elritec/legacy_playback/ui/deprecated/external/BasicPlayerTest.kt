package com.elritec.legacy_playback.ui.deprecated.external

import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.core.utilities.AnimationHelper
import com.elritec.legacy_playback.R
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController.ScreenNotifyState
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BasicPlayerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /** A local MP4 whose movie header (mvhd) says it lasts durationMs. */
    private fun mp4(name: String, durationMs: Int): String {
        val mvhd = ByteBuffer.allocate(28).putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
            .putInt(1000).putInt(durationMs).array()
        val file = tmp.newFile(name)
        file.writeBytes(ByteBuffer.allocate(8 + mvhd.size).putInt(8 + mvhd.size).put("moov".toByteArray()).put(mvhd).array())
        return "file://" + file.absolutePath
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aControlFadingOutIsDrawnUntilItsFadeEnds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val control = View(activity).also { activity.setContentView(it) }
        AnimationHelper.fadeOutView(control)
        assertEquals(View.VISIBLE, control.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationHelper.DEFAULT_ANIMATION_TIME + 100L))
        assertEquals(View.GONE, control.visibility)
    }

    @Test
    fun theBasicPlayerPlaysItsClipsAndAnswersItsControls() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = VideoPlayerContent.Builder(7, "token", "1.0")
            .withClip(mp4("a.mp4", 5000), "First", "Opening drive")
            .withClip(mp4("b.mp4", 5000), "Second", "Goal line stand")
            .build()
        val fragment = BasicPlayer.newInstance(content)
        var controller: VideoPlayerActionController? = null
        val states = mutableListOf<PlaybackState>()
        val screen = mutableListOf<ScreenNotifyState>()
        fragment.addComponent(object : Component {
            override fun onBind(actionController: VideoPlayerActionController) {
                controller = actionController
                actionController.getPlaybackStateObs().subscribe { states.add(it as PlaybackState) }
                actionController.getScreenInteractionObs().subscribe { screen.add(it as ScreenNotifyState) }
            }

            override fun onUnbind(actionController: VideoPlayerActionController) {}
        })

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // the device hands the player its surface
        val texture = view.findViewById<TextureView>(R.id.surface_view)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        idle()

        assertEquals(2, controller!!.getClips().size)
        assertEquals(PlaybackState.PLAYING, states.last())

        view.findViewById<View>(R.id.video_touch_overlay)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle()
        assertTrue(screen.contains(ScreenNotifyState.Interaction))

        view.findViewById<View>(R.id.play_button_overlay).findViewById<View>(R.id.button_play_pause).performClick()
        idle()
        assertEquals(PlaybackState.PAUSED, states.last())

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    @Test
    @Config(qualifiers = "land")
    fun leavingFullScreenKeepsThePortraitLockWhileTheDeviceLiesFlat() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Settings.System.putInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java)).apply { addSensor(accelerometer) }
        val fragment = BasicPlayer.newInstance(VideoPlayerContent.Builder(7, "token", "1.0").withClip(mp4("a.mp4", 5000)).build())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.player_seek_bar).findViewById<View>(R.id.button_full_screen).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // the device is tilted half way (315 degrees), then laid flat, where the orientation is unknown (-1)
        for (values in listOf(floatArrayOf(6.9f, 6.9f, 0f), floatArrayOf(0f, 0f, 9.81f))) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp(1).build())
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
