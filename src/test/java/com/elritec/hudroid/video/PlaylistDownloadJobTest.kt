package com.elritec.hudroid.video

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import com.elritec.hudroid.bindableService
import com.elritec.hudroid.core.utilities.NetworkListenerUtility
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.video.services.PlaylistDownloaderService
import com.elritec.hudroid.video.ui.PlaylistsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowStatFs
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.io.File
import android.view.View
import android.widget.GridView
import com.elritec.hudroid.tap
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.ui.ClipListFragment
import com.elritec.hudroid.video.views.VideoPlayerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.util.DataSource

/**
 * Offline download from compat-classic-library: a long press on a playlist and OK download its clip
 * angles' videos and thumbnails from the server into `<external files dir>/<playlistId>/`; a long press
 * on the downloaded playlist and Delete remove them; with no connection it plays from those files.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistDownloadJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    private var service: org.robolectric.android.controller.ServiceController<PlaylistDownloaderService>? = null

    @After
    fun stop() {
        service?.destroy()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun firstPlaylist(home: FragmentActivity): View {
        val list = { fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }.requireView()
            .findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList }
        // the list lays out the rows it was just handed before a finger lands on one (frames pass)
        assertTrue("the playlists are listed", JsSide.waitUntil(5000, clockStepMs = 20) { list().childCount > 0 && !list().isLayoutRequested })
        return list().getChildAt(0)
    }

    private fun longPressFirstPlaylistAndConfirm(home: FragmentActivity) {
        firstPlaylist(home).tap(long = true)
        assertTrue("a dialog asks", JsSide.waitUntil(5000) { ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_POSITIVE)?.isLaidOut == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        ShadowAlertDialog.reset()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
    }

    /** The classic library with the first playlist downloaded: answers its folder. */
    private fun downloadFirstPlaylist(home: FragmentActivity): File {
        val app = RuntimeEnvironment.getApplication()
        // the device's storage: 400 MB free on the external files dir
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 200_000, 100_000, 100_000)
        JsSide.waitForText(home, "Central Offense")

        longPressFirstPlaylistAndConfirm(home)

        val folder = File(app.getExternalFilesDir(null), "5001")
        val expected = listOf("c-1-wide.mp4", "c-1-wide.jpg", "c-1-wideL.jpg", "c-1-tight.mp4", "c-2-wide.mp4", "c-3-wide.mp4", "c-3-wideL.jpg")
        assertTrue("downloaded: ${folder.list()?.toList()}", JsSide.waitUntil(15000) { folder.list()?.toList()?.containsAll(expected) == true })
        assertTrue(File(folder, "c-1-wide.mp4").length() > 0)
        return folder
    }

    @Test
    fun aLongPressedPlaylistDownloadsItsClipsAndADeleteRemovesThem() {
        service = bindableService(PlaylistDownloaderService::class.java)
        val home = js.launch("compat-classic-library") as FragmentActivity
        val folder = downloadFirstPlaylist(home)

        longPressFirstPlaylistAndConfirm(home)
        assertTrue("left: ${folder.list()?.toList()}", JsSide.waitUntil(8000) { folder.list().isNullOrEmpty() })
    }

    /**
     * With no connection the downloaded playlist opens from the device: its first clip plays the downloaded file.
     * Opening it asks the server for the playlist's changes, which fails offline; once the connection is back, the
     * next opening's refresh brings the clip added meanwhile.
     */
    @Test
    fun aDownloadedPlaylistPlaysOfflineFromItsFiles() {
        val app = RuntimeEnvironment.getApplication()
        service = bindableService(PlaylistDownloaderService::class.java)
        val videoService = bindableService(VideoManagerService::class.java)
        val home = js.launch("compat-classic-library") as FragmentActivity
        val folder = downloadFirstPlaylist(home)
        assertTrue("the download finishes", JsSide.waitUntil(8000) { PlaylistDownloaderService.getQueuedPlaylists(service!!.get()).isEmpty() })

        // the connection is lost: Android reports no network and the server can't be reached
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        NetworkListenerUtility.SingletonHolder.INSTANCE.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true))
        server.stop()
        // Robolectric plays no video: its media player knows the downloaded file's length
        val file = File(folder, "c-1-wide.mp4").absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), ShadowMediaPlayer.MediaInfo(2000, 0))

        firstPlaylist(home).tap()
        val grid = { fragments(home).filterIsInstance<ClipListFragment>().singleOrNull()?.view?.findViewById<GridView>(com.elritec.hudroid.R.id.fragment_clip_list_thumbnail_grid) }
        assertTrue("the stored clips are listed", JsSide.waitUntil(8000) { grid()?.adapter?.count == 3 && grid()!!.childCount > 0 })
        grid()!!.getChildAt(0).tap()
        assertEquals("6001", videoService.get().currentClip.clipId)
        val video = home.findViewById<VideoPlayerView>(com.elritec.hudroid.R.id.videoplayer_video_surface)
        assertTrue("the player prepares the downloaded file", JsSide.waitUntil(8000) { video.duration == 2000 })

        // a clip is added to the playlist meanwhile; the connection comes back and the coach opens the playlist again
        server.insert("videoClips", com.google.gson.JsonParser.parseString("""{"clipId": "6009", "playlistId": "5001", "originalOrder": 3,
            "breakdownData": {}, "angles": [{"clipAngleId": "c-9-wide", "angleName": "Wide", "order": 0, "video": "clip.mp4", "thumbnail": "thumb-1.jpg", "duration": 2.0}]}""").asJsonObject)
        server.start()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        NetworkListenerUtility.SingletonHolder.INSTANCE.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // back from the player to the clip list, and back to the playlists
        home.onBackPressed()
        JsSide.idle()
        home.onBackPressed()
        assertTrue("back at the playlists", JsSide.waitUntil(8000) { fragments(home).any { it is PlaylistsFragment && it.isVisible } })
        // the video manager was unbound, so Android ends it and creates a new one at the next bind
        videoService.destroy()
        val nextVideoService = bindableService(VideoManagerService::class.java)
        firstPlaylist(home).tap()
        assertTrue("the refresh downloads the new clip: ${folder.list()?.toList()}", JsSide.waitUntil(15000) { File(folder, "c-9-wide.mp4").length() > 0 })
        nextVideoService.destroy()
    }
}
