package com.elritec.hudroid.capture

import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import com.elritec.hudroid.capture.views.CameraView
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadow.api.Shadow
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WritingMediaRecorder::class])
class CameraViewTest {
    private var database: CaptureTestDatabase? = null

    @Before
    fun setUp() {
        database = CaptureTestSetup.start()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    @After
    fun tearDown() {
        ShadowCamcorderProfile.reset()
        CaptureTestSetup.stop(database)
    }

    private fun profile(quality: Int, width: Int, height: Int) = ShadowCamcorderProfile.createProfile(
        0, quality, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 3_000_000, 30,
        width, height, MediaRecorder.AudioEncoder.AAC, 64_000, 44_100, 1)

    private fun recorderOf(view: CameraView): ShadowMediaRecorder {
        val field = CameraView::class.java.getDeclaredField("mMediaRecorder").apply { isAccessible = true }
        return Shadow.extract(field.get(view) as MediaRecorder)
    }

    @Test
    fun aRecordingIsWrittenToTheCaptureFolderInHdWhenThe720pProfileExists() {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, profile(CamcorderProfile.QUALITY_HIGH, 1920, 1080))
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, profile(CamcorderProfile.QUALITY_720P, 1280, 720))
        val view = CameraView(RuntimeEnvironment.getApplication(), null)
        view.onResume()
        view.setAudio(true)

        val fileName = view.startRecording()

        assertTrue(view.isRecording)
        assertTrue(view.isHD)
        val recorder = recorderOf(view)
        assertEquals(ConfigurationUtility.mobileCaptureDirectory + fileName, recorder.outputPath)
        assertEquals(1280, recorder.videoWidth)
        assertEquals(MediaRecorder.AudioSource.DEFAULT, recorder.audioSource)
        assertEquals(64 * 1024, recorder.audioEncodingBitRate)

        view.stopRecording(true)

        assertFalse(view.isRecording)
        assertTrue(File(ConfigurationUtility.mobileCaptureDirectory, fileName).length() > 0)
        view.onPause()
    }

    @Test
    fun withoutThe720pProfileTheClipIsSdAndSilentWhenAudioIsOff() {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, profile(CamcorderProfile.QUALITY_HIGH, 640, 480))
        val view = CameraView(RuntimeEnvironment.getApplication(), null)
        view.onResume()
        view.setAudio(false)

        view.startRecording()

        assertFalse(view.isHD)
        val recorder = recorderOf(view)
        assertEquals(480, recorder.videoHeight)
        assertEquals(0, recorder.audioEncodingBitRate)
        view.stopRecording(false)
        // zooming waits for the camera's parameters, which the preview has not read yet
        assertEquals(0, view.zoomTo(1))
    }

    /** The surface went (and released the camera) before the screen paused: the next resume shows the preview again. */
    @Test
    fun aCameraReleasedBeforeThePauseOpensAgainOnResume() {
        val view = CameraView(RuntimeEnvironment.getApplication(), null)
        view.onResume()
        view.previewDestroyed()
        view.onPause()

        view.onResume()

        assertEquals(1, view.childCount)
        view.onPause()
    }
}
