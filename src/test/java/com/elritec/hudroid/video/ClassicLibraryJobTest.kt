package com.elritec.hudroid.video

import android.app.Activity
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.ListView
import com.elritec.hudroid.video.views.CategoryFilterView
import com.elritec.hudroid.video.views.FilterPanelView
import com.elritec.hudroid.video.views.FilterTabView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.bindableService
import com.elritec.hudroid.tap
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.ui.ClipListFragment
import com.elritec.hudroid.video.ui.PlaylistsFragment
import com.elritec.hudroid.video.ui.VideoManagerFragment
import com.elritec.hudroid.video.ui.VideoPlayerFragment
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * compat-classic-library: the team's current season opens on its first game with the game's
 * playlists from the server; opening a playlist opens the video manager on the playlist's clips.
 */
@RunWith(RobolectricTestRunner::class)
class ClassicLibraryJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    private fun waitFor(activity: Activity, vararg texts: String): List<String> {
        JsSide.waitUntil(8000) { JsSide.screenText(activity).containsAll(texts.toList()) }
        return JsSide.screenText(activity)
    }

    @Test
    fun theLibraryListsTheCurrentGamesPlaylists() {
        val home = js.launch("compat-classic-library")

        val shown = waitFor(home, "2026", "Central Offense", "Central Defense")
        assertTrue(shown.toString(), shown.containsAll(listOf("2026", "Central Offense", "Central Defense")))
        // online, a playlist that is not downloaded is not dimmed
        val row = home.window.decorView.findViewById<android.view.View>(com.elritec.hudroid.R.id.list_item_playlist_row)
        assertEquals(1f, row.alpha, 0f)
    }

    /** A team over its storage allocation is told, before the enforcement date, when its older videos lock. */
    @Test
    fun aTeamOverItsStorageLimitSeesTheNotice() {
        val enforcement = java.time.LocalDate.now().plusDays(30)
        server.find("storageUsage", "teamId", "t-varsity").apply {
            addProperty("hoursUsed", 120.0)
            addProperty("enforcementDate", "${enforcement}T00:00:00")
        }
        val home = js.launch("compat-classic-library")
        waitFor(home, "Central Offense")

        val notice = home.findViewById<android.view.View>(com.elritec.hudroid.R.id.over_storage_limit_notice)
        until("the notice shows") { notice.isShown }
        val date = enforcement.format(java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.ENGLISH))
        JsSide.waitForText(home, "Over storage limit.", "will be locked starting $date.")
    }

    private fun fragments(activity: Activity): List<Fragment> {
        fun walk(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { walk(it) }
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun until(what: String, condition: () -> Boolean) = assertTrue(what, JsSide.waitUntil(8000, done = condition))

    /** The played clip's seconds reach the server as a clip view (POST /clips/{id}/view) once the service stops. */
    @Test
    fun openingAPlaylistListsItsClipsAndAClipPlaysInThePlayer() {
        val controller = bindableService(VideoManagerService::class.java)
        val service = controller.get()
        val home = js.launch("compat-classic-library")
        waitFor(home, "Central Offense")

        val playlists = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }
        val list = playlists.requireView().findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList
        list.getChildAt(0).tap()
        JsSide.idle()

        until("the video manager lists the playlist's clips") {
            fragments(home).filterIsInstance<ClipListFragment>().any { f -> f.view?.findViewById<GridView>(com.elritec.hudroid.R.id.fragment_clip_list_thumbnail_grid)?.adapter?.count == 3 }
        }
        assertEquals("5001", service.playlistId)
        val grid = fragments(home).filterIsInstance<ClipListFragment>().single().requireView()
            .findViewById<GridView>(com.elritec.hudroid.R.id.fragment_clip_list_thumbnail_grid)
        grid.getChildAt(0).tap()
        JsSide.idle()

        assertEquals("6001", service.currentClip.clipId)
        val player = fragments(home).filterIsInstance<VideoPlayerFragment>().single()
        assertTrue(player.isVisible)
        assertTrue(fragments(home).filterIsInstance<VideoManagerFragment>().single().isVisible)

        Thread.sleep(2500)
        controller.destroy()
        until("the clip view reaches the server") { server.collection("clipViews").size() == 1 }
        val view = server.collection("clipViews")[0].asJsonObject
        assertEquals("6001", view["clipId"].asString)
        assertEquals("5001", view["cutupId"].asString)
        assertTrue(view["seconds"].asString.toInt() >= 1)
    }

    /** A playlist deleted on the server after the list loaded: opening it tells the coach it could not be loaded. */
    @Test
    fun aPlaylistDeletedOnTheServerShowsTheLoadError() {
        bindableService(VideoManagerService::class.java)
        val home = js.launch("compat-classic-library")
        waitFor(home, "Central Offense")
        // another coach deletes the playlist meanwhile: the server no longer knows it
        synchronized(server) { server.collection("videoPlaylists").remove(server.find("videoPlaylists", "playlistId", "5001")) }
        val playlists = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }
        playlists.requireView().findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList.getChildAt(0).tap()

        until("the load error shows") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message?.toString() ==
                home.getString(com.elritec.hudroid.R.string.videoplayer_bad_network_connection) } == true
        }
    }

    /** Two breakdown columns picked in the clip list's filter dialog each show their tabs; a tapped tab keeps only its clips. */
    @Test
    fun aTappedFilterTabKeepsOnlyItsClips() {
        bindableService(VideoManagerService::class.java)
        val home = js.launch("compat-classic-library")
        waitFor(home, "Central Offense")
        val playlists = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }
        playlists.requireView().findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList.getChildAt(0).tap()
        val grid = { fragments(home).filterIsInstance<ClipListFragment>().singleOrNull()?.view?.findViewById<GridView>(com.elritec.hudroid.R.id.fragment_clip_list_thumbnail_grid) }
        until("the playlist's clips are listed") { grid()?.adapter?.count == 3 }

        shadowOf(home).clickMenuItem(com.elritec.hudroid.R.id.menu_filters)
        until("the filter dialog shows") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val columns = dialog.findViewById<ListView>(android.R.id.list)
        until("it lists the columns") { columns.childCount == 2 }
        columns.getChildAt(0).tap()
        columns.getChildAt(1).tap()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()

        val odk = home.findViewById<FilterPanelView>(com.elritec.hudroid.R.id.filter_panel).findViewWithTag<CategoryFilterView>("ODK")
        val tabs = odk.findViewById<LinearLayout>(com.elritec.hudroid.R.id.tabs_layout)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as FilterTabView }.single { it.filterName == "D" }.tap()
        until("only the D clip is listed") { grid()?.adapter?.count == 1 }
    }

    /** A spot shadow whose time has a fraction is skipped; the playlist's clips are still listed. */
    @Test
    fun aSpotShadowWithAFractionalTimeLeavesTheClipsListed() {
        server.find("videoAnnotations", "annotationId", "an-1").add("spotShadows", com.google.gson.JsonArray().apply {
            add("{\"Time\":\"1.5\",\"X\":\"0.5\",\"Y\":\"0.5\",\"Style\":\"1\",\"Scale\":\"1\",\"Rotation\":\"0\"}")
        })
        bindableService(VideoManagerService::class.java)
        val home = js.launch("compat-classic-library")
        waitFor(home, "Central Offense")
        val playlists = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }
        playlists.requireView().findViewById<StickyListHeadersListView>(com.elritec.hudroid.R.id.selectcutup_sticky_list_view).wrappedList.getChildAt(0).tap()

        until("the playlist's clips are listed") {
            fragments(home).filterIsInstance<ClipListFragment>().singleOrNull()?.view
                ?.findViewById<GridView>(com.elritec.hudroid.R.id.fragment_clip_list_thumbnail_grid)?.adapter?.count == 3
        }
    }
}
