package com.elritec.hudroid.highlights

import android.widget.ListView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.bindableService
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.views.VideoPlayerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import androidx.fragment.app.FragmentActivity
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.hudroid.highlights.events.highlightworkflow.CancelHighlightWorkflowEvent
import com.elritec.hudroid.highlights.events.highlightworkflow.HighlightWorkflowFinishedEvent
import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightCreator
import com.elritec.hudroid.highlights.views.HighlightWorkflowHeaderView
import de.greenrobot.event.EventBus
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import stubs.StandInServer

/** compat-highlights-library opened from the start (JsSide) lists the athlete's highlights from the server. */
@RunWith(RobolectricTestRunner::class)
class HighlightsLibraryJobTest {
    @get:Rule val started = StartedApp(session = false)
    private val server get() = started.server
    private val js get() = started.js

    @Test
    fun theLibraryShowsTheAthletesHighlightsNewestFirst() {
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library")
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        assertTrue("no highlight rows shown", JsSide.waitUntil(10000) { list.adapter?.count ?: 0 > 0 })
        JsSide.idle()

        val text = JsSide.screenText(home)
        assertEquals(listOf("on Sep 12, 2026", "on Sep 5, 2026"), text.filter { it.startsWith("on ") })
    }

    /** The new-reel button opens the reel editor; it holds the server's enabled themes, and its clips list shows the athlete's team from the server. */
    @Test
    fun theNewReelButtonOpensTheReelEditor() {
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library")
        JsSide.idle()
        home.findViewById<android.view.View>(R.id.fab_highlights_create_new).tap()
        val editor = js.show(shadowOf(home).nextStartedActivity)
        val themes = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_theme_selector_list)
        // the team heads the clips list that the add menu's clip button opens
        com.elritec.hudroid.reeleditor.openAddMenu(editor)
        editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_video).tap()
        assertTrue("no team shown: " + JsSide.screenText(editor), JsSide.waitUntil(10000) {
            JsSide.screenText(editor).any { it.startsWith("JV Football") } && themes.adapter?.itemCount == 2
        })
        @Suppress("UNCHECKED_CAST") val adapter = themes.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val names = (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(themes, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<android.widget.TextView>(R.id.text_premium_reel_theme_name).text.toString()
        }
        assertEquals(listOf("Default", "Cool Blue"), names) // the disabled "Orange" is filtered out
    }

    /** A highlight's menu shares its page: the chosen app gets the athlete's highlight URL. */
    @Test
    fun aHighlightIsSharedToTheChosenApp() {
        // a messaging app on the device takes plain-text shares
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val target = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "org.example.messages"; name = "org.example.messages.Compose"; exported = true
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "org.example.messages" }
            }
            nonLocalizedLabel = "Messages"
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain"), target)
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library") as androidx.fragment.app.FragmentActivity
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        org.junit.Assert.assertTrue("rows shown", JsSide.waitUntil(10000) { list.childCount > 0 })

        list.getChildAt(0).findViewById<android.view.View>(R.id.holder_highlights_row_menu).tap()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_item_highlights_list_share))
        val apps = { home.supportFragmentManager.findFragmentByTag("shareHighlight")?.view?.findViewById<RecyclerView>(R.id.list_view_share_content) }
        org.junit.Assert.assertTrue("the share sheet lists the app", JsSide.waitUntil(10000) { apps()?.adapter?.itemCount == 1 })
        apps()!!.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY))
        apps()!!.layout(0, 0, 600, 400)
        apps()!!.getChildAt(0).tap()
        JsSide.idle()

        val sent = shadowOf(home).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, sent.action)
        assertEquals("org.example.messages", sent.`package`)
        // the newest highlight (r-game-2) of athlete 1002
        assertEquals(true, sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("athlete/1002/highlights/r-game-2"))
    }

    private lateinit var videoService: org.robolectric.android.controller.ServiceController<VideoManagerService>

    /** Opens the library and taps the newest highlight (r-game-2); waits until its player has prepared the highlight's rendered video. */
    private fun playNewestHighlight(): androidx.fragment.app.FragmentActivity {
        // Robolectric plays no video: its media player knows the rendered file's length (45 s)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.example.org/r-game-2.mp4"), ShadowMediaPlayer.MediaInfo(45000, 0))
        videoService = bindableService(VideoManagerService::class.java)
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library") as androidx.fragment.app.FragmentActivity
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        assertTrue("rows shown", JsSide.waitUntil(10000) { list.childCount > 0 })

        list.getChildAt(0).tap()
        JsSide.idle()
        val video = { home.findViewById<VideoPlayerView>(R.id.videoplayer_video_surface) }
        assertTrue("the player prepares the highlight's video", JsSide.waitUntil(10000) { video()?.duration == 45000 })
        return home
    }

    private fun stopPlaying(home: androidx.fragment.app.FragmentActivity) {
        home.supportFragmentManager.popBackStackImmediate()
        videoService.destroy()
    }

    /** Tapping a highlight plays it: the video manager's player prepares the highlight's rendered video. */
    @Test
    fun tappingAHighlightPlaysItsVideo() {
        stopPlaying(playNewestHighlight())
    }

    /** The playing highlight's share button sends its page to the app the user picks. */
    @Test
    fun aPlayingHighlightIsSharedFromThePlayer() {
        val home = playNewestHighlight()
        home.findViewById<android.view.View>(R.id.view_highlight_viewing_overlay_share).tap()
        val chooser = shadowOf(home).nextStartedActivity
        val sent = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("/1002/r-game-2"))
        stopPlaying(home)
    }

    /** A reel of the athlete, edited from its menu, opens in the reel editor; Save with a new title updates it (PUT /highlight-reels). */
    @Test
    fun aReelEditedFromTheLibraryIsSavedWithItsNewTitle() {
        server.insert("highlightReels", JsonParser.parseString("""{"id": "reel-1", "ownerType": 1, "ownerId": "1002", "title": "Senior Season", "themeType": 0, "createdAt": "2026-09-20T10:00:00Z", "updatedAt": "2026-09-20T10:00:00Z", "clipCount": 1,
            "videoTimeline": [{"timelineItemType": 1, "order": 0, "id": "hc-1", "ownerType": 1, "ownerId": "1002", "teamId": "t-jv", "startTimeMs": 4000, "stopTimeMs": 12000, "effects": []}], "audioTimeline": [],
            "publicRenderedFile": {"durationMs": 8000, "videos": [{"quality": 1, "url": "https://video.example.org/reel-1.mp4"}]}}""").asJsonObject)
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library")
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        assertTrue("rows shown", JsSide.waitUntil(10000) { list.childCount > 0 })

        list.getChildAt(0).findViewById<android.view.View>(R.id.holder_highlights_row_menu).tap() // the newest, the reel
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_item_highlights_list_edit))
        val editor = js.show(shadowOf(home).nextStartedActivity)
        val title = editor.findViewById<android.widget.EditText>(R.id.edittext_highlight_premium_reel_title)
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("the reel is loaded", JsSide.waitUntil(10000) { title.text.toString() == "Senior Season" && timeline.adapter?.itemCount == 1 })

        com.elritec.hudroid.reeleditor.typeTitle(editor, "Senior Season Final")
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_save).tap()

        assertTrue("the reel is updated", JsSide.waitUntil(10000) { server.find("highlightReels", "id", "reel-1")["title"].asString == "Senior Season Final" })
        assertEquals(1, server.collection("highlightReels").size())
    }

    /** Sharing a clip as a reel: the created reel's fetch keeps failing, so an error comes back, and the reel was created once, not again on each retry. */
    @Test
    fun aReelWhoseFetchFailsIsCreatedOnce() {
        js.setUpSession("1002")
        // the server answers the reel's fetch with an error: a route put ahead of its own
        server.on("GET", ".*/highlight-reels/[^/]+/[^/]+/[^/]+") { StandInServer.Response.status(503, "unavailable") }
        @Suppress("UNCHECKED_CAST") val routes = StandInServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableList<Any>
        routes.add(0, routes.removeAt(routes.size - 1))
        var result: Any? = null
        SingleClipHighlightCreator.createPremiumSingleClipHighlight(HighlightOwnerType.User, "t-jv", "1002", "Shared Clip", "hc-1").subscribe { result = it }
        assertTrue("no result", JsSide.waitUntil(30_000) { result != null || server.collection("highlightReels").size() > 1 })
        assertEquals(1, server.collection("highlightReels").size())
    }

    /** The classic workflow's header: Cancel and Done post the workflow's cancel and finished events. */
    @Test
    fun theWorkflowHeadersCancelAndDonePostTheirEvents() {
        val posted = mutableListOf<Any>()
        loadKoinModules(module(override = true) { single<EventBus> { object : EventBus() { override fun post(event: Any) { posted += event } } } })
        val header = HighlightWorkflowHeaderView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        header.findViewById<android.view.View>(R.id.highlight_workflow_header_cancel).performClick()
        JsSide.idle()
        header.findViewById<android.view.View>(R.id.highlight_workflow_header_done).performClick()
        assertEquals(listOf(CancelHighlightWorkflowEvent::class.java, HighlightWorkflowFinishedEvent::class.java), posted.map { it.javaClass })
    }
}
