package com.elritec.hudroid.library

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.HostSearchManager
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.tap
import com.elritec.hudroid.video.components.effects.sceneobjects.FreedrawSceneObject
import com.elritec.hudroid.video.ui.FullscreenBasicPlayerActivity
import com.elritec.hudroid.library.search.LibrarySearchActivity
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.legacy_playback.ui.components.player.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The V3 library's jobs from the app's start: compat-v3-library lists the server's library items;
 * a playlist opens the playlist player on it, a video the basic player; search and the filters list what matches;
 * a downloaded video is listed and played offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostSearchManager::class])
class V3LibraryJobsTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js
    private lateinit var home: Activity

    @Before
    fun openTheLibrary() {
        home = js.launch("compat-v3-library")
        waitFor(home, "Central Defense Cutup")
    }

    @Test
    fun theLibraryListsTheTeamsVideosPlaylistsAndFiles() {
        val text = JsSide.screenText(home)
        listOf("Central Defense Cutup", "Central Game Film", "North Game Film", "Game Plan Central").forEach {
            assertTrue("$it not in $text", it in text)
        }
        assertFalse("Old Scrimmage" in text)
        // a row's type line, and a playlist's clip count with its plural word
        assertTrue(text.toString(), "Video" in text && "Playlist" in text && "2" in text && "clips" in text)
    }

    @Test
    fun aPlaylistOpensThePlaylistPlayerOnIt() {
        val player = open(itemOf(home, "Central Defense Cutup"))

        assertEquals(PlaylistPlayerActivity::class.java, player.javaClass)
        // the player starts on the playlist of the row and shows it once fetched from the server
        assertEquals("p-1", player.intent.extras!!.keySet().map { player.intent.extras!!.get(it) }.single())
        waitFor(player, "Central Defense Cutup")
        assertFalse(player.isFinishing)
    }

    @Test
    fun aVideoOpensTheBasicPlayerOnIt() {
        val player = open(itemOf(home, "North Game Film"))

        assertEquals(BasicPlayerActivity::class.java, player.javaClass)
        // the player shows no title: it is set up with the video that it fetched from the server
        val video = BasicPlayerActivity::class.java.getDeclaredField("video").apply { isAccessible = true }
        JsSide.waitUntil { video.get(player) != null }
        assertEquals("North Game Film", video.get(player)!!.javaClass.getMethod("getTitle").invoke(video.get(player)))

        // the video plays; its play/pause button pauses it, and a second tap plays it again
        val controller = { player.findViewById<PlayerView>(R.id.player_view).getController() }
        val playPause = player.findViewById<View>(R.id.play_controls_center).findViewById<View>(R.id.button_play_pause)
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { controller()?.isPlaying == true && controller()!!.videoPosition > 0 && playPause.isShown })
        playPause.tap()
        assertTrue(JsSide.waitUntil { !controller()!!.isPlaying })
        playPause.tap()
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { controller()!!.isPlaying })
    }

    /** A freehand drawing on the video's track shows, once playback reaches it, as one stroke out to its last point. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFreehandDrawingIsDrawnOutToItsLastPoint() {
        // five points along one line, in the effects' 0..10000 space
        val points = listOf(1000, 3000, 5000, 7000, 9000).joinToString(",") { """{"__typename":"Point","x":$it,"y":5000}""" }
        server.find("videos", "id", "v-2").apply {
            add("streams", JsonParser.parseString("""[{"id":"s-2","name":"Sideline","updatedAt":"2026-09-12T10:00:00.000","status":"READY",
                "thumbnailUrl":"http://127.0.0.1/thumb/s-2.jpg","playbackUrl":"${server.baseUrl()}media/playlist-clip.mp4"}]"""))
            add("tracks", JsonParser.parseString("""[{"id":"tr-2","mediaStreamId":"s-2","sourceEntityId":"v-2","effects":[{"__typename":"FreedrawEffect",
                "id":"e-2","startTimeMs":200,"color":"#FF0000","rotation":0,"points":[$points]}]}]"""))
        }
        val player = open(itemOf(home, "North Game Film"))

        val scene = player.findViewById<ViewGroup>(R.id.effects_scene_content_view)
        val drawing = { (0 until scene.childCount).map { scene.getChildAt(it) }.filterIsInstance<FreedrawSceneObject>().firstOrNull { it.width > 0 } }
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { drawing() != null })
        val view = drawing()!!
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // the stroke goes on past the fourth point (7000) to the fifth (9000)
        val scale = maxOf(scene.width, scene.height) / 10000f
        val y = (5000 * scale).toInt()
        val red = ((7500 * scale).toInt()..(8500 * scale).toInt()).count { x ->
            (y - 2..y + 2).any { bitmap.getPixel(x, it).let { p -> Color.red(p) > 200 && Color.green(p) < 80 } }
        }
        assertTrue("red pixels between 7500 and 8500: $red", red > 0)
    }

    @Test
    fun searchListsTheItemsWhoseTitleMatches() {
        find(home.window.decorView, "Search")!!.tap()
        val search = js.show(shadowOf(home).nextStartedActivity)
        // the user types the query into the search view and presses the keyboard's search key
        val field = search.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        field.tap()
        field.text = "Central"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = js.show(shadowOf(search).nextStartedActivity)

        waitFor(results, "Game Plan Central")
        val text = JsSide.screenText(results)
        assertTrue(text.toString(), "Central Game Film" in text && "Central Defense Cutup" in text)
        assertFalse("North Game Film" in text)
    }

    @Test
    fun aTickedFilterListsOnlyWhatMatchesIt() {
        find(home.window.decorView, "Filter")!!.tap()
        val search = js.show(shadowOf(home).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        val filters = dialog.findViewById<RecyclerView>(R.id.rv_library_filters)
        assertTrue(JsSide.waitUntil { filters.childCount > 0 })

        // the content type row opens its values; the user ticks Playlists and applies
        filters.getChildAt(0).tap()
        assertTrue(JsSide.waitUntil { find(filters, "Playlists") != null })
        (find(filters, "Playlists")!!.parent as View).findViewById<View>(R.id.check_box_library_filter_value).tap()
        find(dialog.window!!.decorView, "Apply")!!.tap()

        waitFor(search, "Central Defense Cutup")
        val text = JsSide.screenText(search)
        assertFalse(text.toString(), "Central Game Film" in text || "North Game Film" in text || "Game Plan Central" in text)
    }

    @Test
    fun aDownloadedVideoIsListedOfflineAndPlaysWithNoConnection() {
        // the row's "more" sheet makes the video available offline
        itemOf(home, "North Game Film").findViewById<View>(R.id.img_button_video_more).tap()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_library_bottom_sheet)
        assertTrue(JsSide.waitUntil { sheet.childCount > 0 })
        sheet.getChildAt(0).tap()

        (find(home.window.decorView, "Offline")!!.parent as View).tap()
        val offline = home.findViewById<RecyclerView>(R.id.recycler_library_offline)
        assertTrue("the Offline tab lists the video", JsSide.waitUntil { find(offline, "North Game Film") != null })
        val row = itemOf(offline, "North Game Film")
        // the pager scrolls to the tab in the frames that the device draws as its clock moves on (Robolectric draws none)
        assertTrue(JsSide.waitUntil(clockStepMs = 16, frames = home) { row.getGlobalVisibleRect(Rect()) &&
            row.findViewById<View>(R.id.progress_library_download).visibility == View.GONE &&
            row.findViewById<View>(R.id.img_library_download).visibility == View.VISIBLE })

        shadowOf(home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        row.tap()
        val player = js.show(shadowOf(home).nextStartedActivity)

        assertEquals(FullscreenBasicPlayerActivity::class.java, player.javaClass)
        val file = File(player.intent.getStringExtra(FullscreenBasicPlayerActivity.EXTRA_VIDEO_PATH)!!)
        assertTrue(file.readBytes().contentEquals(File("stubs/server/stubs/media/playlist-clip.mp4").readBytes()))
    }

    /** Taps the list row and shows the activity that the tap started. */
    private fun open(row: View): Activity {
        row.tap()
        JsSide.idle()
        return js.show(shadowOf(home).nextStartedActivity)
    }

    private fun itemOf(activity: Activity, title: String) = itemOf(activity.window.decorView, title)

    private fun itemOf(list: View, title: String): View {
        var view = find(list, title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun waitFor(activity: Activity, text: String) = JsSide.waitForText(activity, text)
}
