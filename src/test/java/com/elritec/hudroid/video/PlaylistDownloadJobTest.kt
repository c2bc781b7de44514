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

/**
 * Offline download from compat-classic-library: a long press on a playlist and OK download its clip
 * angles' videos and thumbnails from the server into `<external files dir>/<playlistId>/`; a long press
 * on the downloaded playlist and Delete remove them.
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

    private fun longPressFirstPlaylistAndConfirm(home: FragmentActivity) {
        val playlists = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }
        val list = playlists.requireView().findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0)
        assertTrue("a dialog asks", JsSide.waitUntil(5000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        ShadowAlertDialog.reset()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        JsSide.idle()
    }

    @Test
    fun aLongPressedPlaylistDownloadsItsClipsAndADeleteRemovesThem() {
        val app = RuntimeEnvironment.getApplication()
        service = bindableService(PlaylistDownloaderService::class.java)
        // Android hands a new connectivity receiver the sticky connectivity broadcast; Robolectric sends none
        NetworkListenerUtility.SingletonHolder.INSTANCE.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // the device's storage: 400 MB free on the external files dir
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 200_000, 100_000, 100_000)
        val home = js.launch("compat-classic-library") as FragmentActivity
        JsSide.waitForText(home, "Central Offense")

        longPressFirstPlaylistAndConfirm(home)

        val folder = File(app.getExternalFilesDir(null), "5001")
        val expected = listOf("c-1-wide.mp4", "c-1-wide.jpg", "c-1-wideL.jpg", "c-1-tight.mp4", "c-2-wide.mp4", "c-3-wide.mp4", "c-3-wideL.jpg")
        assertTrue("downloaded: ${folder.list()?.toList()}", JsSide.waitUntil(15000) { folder.list()?.toList()?.containsAll(expected) == true })
        assertTrue(File(folder, "c-1-wide.mp4").length() > 0)

        longPressFirstPlaylistAndConfirm(home)
        assertTrue("left: ${folder.list()?.toList()}", JsSide.waitUntil(8000) { folder.list().isNullOrEmpty() })
    }
}
