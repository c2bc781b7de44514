package com.elritec.hudroid.library

import android.app.Activity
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
import com.elritec.hudroid.library.search.LibrarySearchActivity
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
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

/**
 * The V3 library's jobs from the app's start: compat-v3-library lists the server's library items;
 * a playlist opens the playlist player on it, a video the basic player; search lists what matches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", shadows = [HostSearchManager::class])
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

    /** Taps the list row and shows the activity that the tap started. */
    private fun open(row: View): Activity {
        row.tap()
        JsSide.idle()
        return js.show(shadowOf(home).nextStartedActivity)
    }

    private fun itemOf(activity: Activity, title: String): View {
        var view = find(activity.window.decorView, title)!!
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
