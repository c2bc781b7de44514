package com.elritec.hudroid.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.content.DialogInterface
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.di.Injections
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.bindableService
import com.elritec.hudroid.tap
import com.elritec.hudroid.core.services.GameService
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.R
import com.elritec.hudroid.capture.models.CaptureClip
import com.elritec.hudroid.capture.models.CapturePlaylist
import com.elritec.hudroid.capture.utilities.CapturePlaylistSynchronizer
import com.elritec.hudroid.capture.services.ClipAngleCreator
import com.elritec.hudroid.capture.services.ClipPublisherService
import com.elritec.hudroid.capture.ui.CaptureLibraryFragment
import com.elritec.hudroid.capture.ui.CaptureRecorderFragment
import com.elritec.hudroid.capture.views.CameraView
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.ui.VideoManagerFragment
import com.elritec.hudroid.video.ui.VideoNavigationFragment
import com.elritec.hudroid.video.ui.VideoPlayerFragment
import com.elritec.hudroid.video.views.VideoPlayerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import stubs.S3Endpoint
import stubs.StandInServer
import java.time.Duration
import java.util.Base64

/**
 * compat-classic-capture from the start: HomeActivity asks for the camera and microphone, the recorder
 * records a clip on the device's camera (Robolectric's camera and a recorder that writes the file), and
 * the clip library's upload publishes it through ClipPublisherService to the stand-in server and S3.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WritingMediaRecorder::class])
class CaptureJobTest {
    private val server = StandInServer().start()
    private val s3 = S3Endpoint(server).start()
    private val js = JsSide(server)
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<ClipPublisherService>? = null
    private var home: HomeActivity? = null
    /**
     * While set, a started upload service waits (as on a busy device) to be created. Robolectric connects the app's
     * binding meanwhile all the same: the request that the connection posts finds no service and is dropped.
     */
    private var holdUploadService = false

    @Before
    fun startTheApp() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
            0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
            3_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 64_000, 44_100, 1))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the phone's storage has room for clips (8 GB free of 16)
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 4_000_000, 2_000_000, 2_000_000)
        // the coach's phone is on Wi-Fi
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // a device's process ends with its data; Robolectric keeps the JVM and gives each test a new database:
        // forget the playlists the app cached from the last test's database
        CapturePlaylistSynchronizer::class.java.getDeclaredField("playlistArray").apply { isAccessible = true }
            .set(CapturePlaylistSynchronizer.getInstance(), android.util.SparseArray<CapturePlaylist>())
        js.start()
        js.setUpSession()
    }

    @After
    fun stop() {
        // the screens end their threads when their views go (the library's upload monitor would
        // otherwise loop on after the test)
        home?.supportFragmentManager?.let { manager ->
            manager.beginTransaction().apply { manager.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
        }
        service?.destroy()
        ShadowCamcorderProfile.reset()
        try { js.finish() } finally { s3.stop(); server.stop() }
    }

    private fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // the device's clock goes on with the test's (the screens post delayed work); the main thread's
            // tasks run one at a time, a started service being created first (Android creates it before
            // it connects its binders: the app posts its queued upload requests on connecting)
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            val main = shadowOf(Looper.getMainLooper())
            startedUploadService()
            while (!main.isIdle) { startedUploadService(); main.runOneTask() }
            Thread.sleep(50)
        }
    }

    /** Android creates the upload service when the app starts it; Robolectric leaves that to the test. */
    private fun startedUploadService() {
        if (holdUploadService) return
        // Android ends a service that stopped itself once nothing binds it (the app unbinds it first), so
        // the next start creates a new one before the app's binding connects
        service?.takeIf { shadowOf(it.get()).isStoppedBySelf }?.let { it.destroy(); service = null }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != ClipPublisherService::class.java.name) continue
            if (service == null) service = Robolectric.buildService(ClipPublisherService::class.java, intent).create()
            service!!.startCommand(0, 1)
        }
    }

    /** Opens the clip library from the recorder; returns its grid once it lists the recorded clip (the library loads its clips in the background). */
    private fun openClipLibrary(home: HomeActivity): android.widget.GridView {
        home.findViewById<ImageButton>(R.id.video_recorder_all_clips).tap()
        waitFor("the clip library") { shown<CaptureLibraryFragment>(home) != null }
        val grid = home.findViewById<android.widget.GridView>(R.id.capture_library_grid_view)
        waitFor("the recorded clip") { grid.childCount == 1 }
        return grid
    }

    private inline fun <reified T : Fragment> shown(home: Activity): T? =
        (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun openCapture(): HomeActivity {
        val home = (js.launch("compat-classic-capture") as HomeActivity).also { home = it }
        // HomeActivity asks for the camera and the microphone before it opens the recorder
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList().sorted())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        waitFor("the recorder") { shown<CaptureRecorderFragment>(home) != null }
        return home
    }

    @Test
    fun captureOpensTheCameraOnTheRecorderAfterThePermissions() {
        val home = openCapture()

        val camera = home.findViewById<CameraView>(R.id.video_recorder_camera_preview)
        assertTrue(camera.isShown)
        assertTrue(home.findViewById<ImageButton>(R.id.video_recorder_start_stop_button).isEnabled)
        assertEquals(home.getString(R.string.feature_capture), home.title.toString())
    }

    /** With no clip recorded, the clip library says so, and its button opens the team's library. */
    @Test
    fun anEmptyClipLibraryOpensTheTeamsLibrary() {
        val home = openCapture()
        home.findViewById<ImageButton>(R.id.video_recorder_all_clips).tap()
        waitFor("the clip library") { shown<CaptureLibraryFragment>(home) != null }
        val button = home.findViewById<android.widget.Button>(R.id.capture_library_empty_button)
        waitFor("the empty state") { button.isShown }
        assertEquals(home.getString(R.string.capture_library_view_library), button.text.toString())

        button.tap()
        waitFor("the team's library") { shown<VideoNavigationFragment>(home) != null }
    }

    private fun record(home: HomeActivity) {
        val startStop = home.findViewById<ImageButton>(R.id.video_recorder_start_stop_button)
        val camera = home.findViewById<CameraView>(R.id.video_recorder_camera_preview)
        startStop.tap()
        waitFor("recording") { camera.isRecording }
        waitFor("the button") { startStop.isEnabled }
        startStop.tap()
        waitFor("the saved clip") { CaptureClip.getDao().countOf() == 1L }
    }

    @Test
    fun theClipLibraryPlaysARecordedClipInTheVideoManager() {
        val home = openCapture()
        // the clip is played before its upload has run (a published clip leaves the device)
        holdUploadService = true
        record(home)

        val videoService = bindableService(VideoManagerService::class.java)

        // the coach opens the clips and taps the recorded one
        val grid = openClipLibrary(home)
        grid.getChildAt(0).tap()
        waitFor("the video manager") { shown<VideoManagerFragment>(home) != null }

        // its player prepares the recorded file (2 s, as the recorder left it) and plays it
        val player = shown<VideoManagerFragment>(home)!!.childFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single()
        val video = player.requireView().findViewById<VideoPlayerView>(R.id.videoplayer_video_surface)
        assertTrue(JsSide.waitUntil { video.duration == 2000 })
        assertTrue("the player starts", JsSide.waitUntil(clockStepMs = 50) { video.isPlaying && video.currentPosition > 0 })
        home.supportFragmentManager.beginTransaction().remove(shown<VideoManagerFragment>(home)!!).commitNowAllowingStateLoss()
        videoService.destroy()
    }

    @Test
    fun onAGameDayTheUploadAsksWhereToAndUsesTheChoice() {
        // the coach's feed opens first: its timeline fetches the team's schedule, and the team plays today
        js.launch("compat-feed")
        val team = Injections.get(SessionManager::class.java).team.get()
        waitFor("the schedule") { Injections.get(GameService::class.java).isGameDay(team.teamId, java.util.Date()) }
        val home = openCapture()
        // the upload the recorder starts for the new clip waits until the coach has chosen, so that the clip
        // is still on the device to be asked about
        holdUploadService = true
        record(home)

        openClipLibrary(home)
        home.findViewById<android.view.View>(R.id.capture_library_upload_all).tap()
        // (an activity another test left on the app's event bus may show the dialog too: look for the one shown)
        val uploadTo = { ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
            .lastOrNull { it.isShowing && shadowOf(it).title.toString() == home.getString(R.string.upload_to_title) } }
        waitFor("the upload dialog") { uploadTo() != null }
        val dialog = uploadTo()!!
        assertEquals(home.getString(R.string.mobile_uploads), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        val gameFootage = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(home.getString(R.string.game_footage), gameFootage.text.toString())
        // the choice starts the upload on the main thread, and the tap runs the main thread on: Android creates the
        // service that the choice binds before it connects the binding
        service = Robolectric.buildService(ClipPublisherService::class.java).create()
        gameFootage.tap()
        holdUploadService = false

        waitFor("the publish", 60) { server.collection("capturePlaylists").any { it.asJsonObject.get("status").asInt == 2 } }
        // game footage: the clip goes to a game-footage subcategory and is shared with the team
        val subcategory = server.collection("captureCategories").map { it.asJsonObject }.single { it.get("parentId")?.isJsonNull == false }
        assertEquals(GameCategory.Classification.GameFootage.value, subcategory.get("type").asInt)
        assertEquals(false, server.collection("captureClips").single().asJsonObject.get("isPrivate").asBoolean)
    }

    @Test
    fun aRecordedClipIsPublishedToTheTeamWithItsFileOnS3() {
        val home = openCapture()
        // the upload the recorder starts waits until the coach has started it (run at the same time, its save of
        // the clip's stage can undo the coach's start, and the coach's request is turned away as already going)
        holdUploadService = true
        record(home)
        val clip = CaptureClip.getDao().queryForAll().single()
        assertEquals("t-varsity", clip.teamId)
        val recorded = clip.videoFile.readBytes()

        // the coach opens the clips and uploads them all
        openClipLibrary(home)
        val asked = { shadowOf(app).allStartedServices.count { it?.component?.className == ClipPublisherService::class.java.name } }
        val before = asked()
        // Android creates the upload service that the coach's start asks for before it connects the app's binding
        service = Robolectric.buildService(ClipPublisherService::class.java).create()
        home.findViewById<android.view.View>(R.id.capture_library_upload_all).tap()
        // the coach's start asks for the upload service (start, then bind) in the background. Android connects a
        // binding only once it has created the service, so the hold ends as soon as the app has asked, before the
        // main thread runs the binding's connection, which hands the service the coach's request
        val deadline = System.currentTimeMillis() + 20_000
        while (asked() < before + 2) { check(System.currentTimeMillis() < deadline) { "timed out waiting for the coach's start" }; Thread.sleep(20) }
        assertTrue(CaptureClip.getDao().queryForId(clip.id).userStartedUpload)
        holdUploadService = false

        waitFor("the publish", 60) { server.collection("capturePlaylists").any { it.asJsonObject.get("status").asInt == 2 } }
        val playlist = server.collection("capturePlaylists").single().asJsonObject
        val category = server.find("captureCategories", "categoryId", playlist.get("categoryId").asString)
        assertEquals("t-varsity", category.get("teamId").asString)
        val serverClip = server.collection("captureClips").single().asJsonObject
        assertEquals(playlist.get("playlistId"), serverClip.get("playlistId"))
        assertEquals(1, server.collection("captureAngles").size())
        // the recorded file reached the live bucket
        val video = server.collection("s3Objects").map { it.asJsonObject }
            .single { it.get("bucket").asString == "hudlvid" && it.get("key").asString.endsWith(".mp4") }
        assertArrayEquals(recorded, Base64.getDecoder().decode(video.get("content").asString))
        // a published clip leaves the device
        waitFor("the clip's removal") { CaptureClip.getDao().countOf() == 0L }
    }

    @Test
    fun aClipWhoseUploadFailedIsPublishedFromItsStoredStageWhenUploadedAgain() {
        val home = openCapture()
        // S3 is out of service: the upload the recorder starts for a new clip fails (the client retries, then
        // gives up) and the publisher stops with the clip kept on the device
        s3.unavailable = true
        record(home)
        waitFor("the failed upload", 60) { s3.refused > 0 && service == null }
        val failed = CaptureClip.getDao().queryForAll().single()
        assertEquals(CaptureClip.PublishStatus.NOT_STARTED.value, failed.publishStatus)
        assertTrue("the temp keys are stored", failed.tempS3FilePath != null)
        assertEquals(0, server.collection("captureClips").size())
        val recorded = failed.videoFile.readBytes()

        // S3 is back; the coach opens the clips and uploads them: the clip resumes from its stored stage and is published
        s3.unavailable = false
        openClipLibrary(home)
        // Android creates the upload service that the coach's start asks for before it connects the app's binding
        service = Robolectric.buildService(ClipPublisherService::class.java).create()
        home.findViewById<android.view.View>(R.id.capture_library_upload_all).tap()
        waitFor("the publish", 60) { server.collection("capturePlaylists").any { it.asJsonObject.get("status").asInt == 2 } }
        assertEquals(1, server.collection("captureClips").size())
        assertArrayEquals(recorded, Base64.getDecoder().decode(server.collection("s3Objects").map { it.asJsonObject }
            .single { it.get("bucket").asString == "hudlvid" && it.get("key").asString.endsWith(".mp4") }.get("content").asString))
        waitFor("the clip's removal") { CaptureClip.getDao().countOf() == 0L }
    }

    /** A clip recorded away from UTC is filed on the server under its recording time in UTC. */
    @Test
    fun anAngleCarriesTheRecordingTimeInUtc() {
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Chicago"))
        try {
            // the pipeline's earlier stages made the playlist and the clip on the server
            server.insert("captureClips", com.google.gson.JsonObject().apply { addProperty("clipId", "clip-1"); addProperty("playlistId", "pl-1") })
            val playlist = CapturePlaylist().apply { teamId = "t-varsity"; playlistId = "pl-1"; create() }
            val clip = CaptureClip().apply {
                fileName = "1.mp4"; teamId = "t-varsity"; capturePlaylist = playlist; clipId = "clip-1"
                contentServerId = 1001; dateRecorded = java.util.Date(1_700_000_000_000); create()
            }
            var success = false
            val stage = Thread { success = ClipAngleCreator.createClipAngle(clip, playlist).success }.apply { start() }
            waitFor("the angle") { !stage.isAlive }

            assertTrue(success)
            assertEquals("2023-11-14T22:13:20.000Z", server.collection("captureAngles").single().asJsonObject.get("mediaTime").asString)
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }
}
