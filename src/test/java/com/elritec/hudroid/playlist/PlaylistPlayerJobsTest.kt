package com.elritec.hudroid.playlist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.tap
import com.elritec.hudroid.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair
import com.elritec.hudroid.core.data.v3.PlaylistDrawing
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteSelectorDialog
import org.robolectric.shadows.ShadowDialog
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView
import com.elritec.hudroid.playlists.player.components.multiangle.AngleSelectionBottomSheetDialogFragment
import com.elritec.legacy_playback.ui.components.player.PlayerView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowView
import android.graphics.Bitmap
import android.view.TextureView

/**
 * The playlist player's jobs from the app's start: compat-v3-library, the playlist's row opens the
 * player, and the coach works on the clip's comments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaylistPlayerJobsTest.RenderedFrame::class])
class PlaylistPlayerJobsTest {
    /** The device's GPU: Robolectric's TextureView renders no frame, so this one hands out a blank frame of its size. */
    @Implements(TextureView::class)
    class RenderedFrame : ShadowView() {
        @RealObject lateinit var view: TextureView
        @Implementation
        fun getBitmap(): Bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
    }

    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js
    private lateinit var player: Activity

    @Before
    fun openThePlaylist() {
        val home = js.launch("compat-v3-library")
        JsSide.waitForText(home, "Central Defense Cutup")
        rowOf(home, "Central Defense Cutup").tap()
        JsSide.idle()
        player = js.show(shadowOf(home).nextStartedActivity)
        // the player plays the first clip (on the device's clock) and shows its comment threads
        JsSide.waitForText(player, "Good read here", clockStepMs = 50)
    }

    @Test
    fun commentsAreAddedRepliedDeletedAndRestored() {
        // the player stops on the coach's thread (at 00:02): the comment list's field opens its replies
        val field = replyPanel().findViewById<EditText>(R.id.add_or_reply_edittext)
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { field.hint.toString() == player.getString(R.string.playlist_add_a_reply) })
        openTheCommentList()
        // the comment list and then the replies lie over the playlist: the comment's texts and the fields take the taps
        tapTheComment(threadList(), "Good read here")
        openTheReplies()
        JsSide.waitForText(player, "Thanks coach")
        tapTheComment(replyPanel(), "Good read here")
        replyPanel().findViewById<View>(R.id.add_or_reply_edittext).tap()
        post("Agreed")
        assertTrue(JsSide.waitUntil { thread("ct-1").getAsJsonArray("comments").size() == 3 })
        assertEquals("Agreed", thread("ct-1").getAsJsonArray("comments")[2].asJsonObject.get("textContent").asString)
        JsSide.waitForText(player, "Agreed")

        // the coach swipes the reply away, then takes it back with the snackbar's undo
        swipeLeft(replyPanel().findViewById(R.id.recycler_comments), rowOf(player, "Agreed"))
        assertTrue(JsSide.waitUntil { thread("ct-1").getAsJsonArray("comments")[2].asJsonObject.get("isDeleted")?.asBoolean == true })
        assertTrue(JsSide.waitUntil { find(player.window.decorView, "Undo") != null })
        find(player.window.decorView, "Undo")!!.tap()
        assertTrue(JsSide.waitUntil { thread("ct-1").getAsJsonArray("comments")[2].asJsonObject.get("isDeleted")?.asBoolean == false })
        JsSide.waitForText(player, "Agreed")

        // back closes the replies; a drag on the seek bar leaves the thread, and the add button starts a new one
        player.onBackPressed()
        val seekBar = player.findViewById<android.widget.SeekBar>(R.id.marker_seek_bar)
        val now = android.os.SystemClock.uptimeMillis()
        seekBar.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, seekBar.width * 0.9f, 0f, 0))
        seekBar.onTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, seekBar.width * 0.9f, 0f, 0))
        assertTrue(JsSide.waitUntil { field.hint.toString() == player.getString(R.string.playlist_add_a_comment) })
        openTheReplies()
        post("Nice spacing")
        assertTrue(JsSide.waitUntil { threads().size == 3 && comments().any { it.get("textContent")?.asString == "Nice spacing" } })
        JsSide.waitForText(player, "Nice spacing")
    }

    @Test
    fun aThreadsDrawingShowsOverTheVideoAndTheCoachSendsOne() {
        // the player stops on the coach's thread (at 00:02): its seeded arrow is drawn over the video
        val field = replyPanel().findViewById<EditText>(R.id.add_or_reply_edittext)
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { field.hint.toString() == player.getString(R.string.playlist_add_a_reply) })
        val overlay = player.findViewById<AddAndViewDrawingView>(R.id.drawing_view_component)
        val video = player.findViewById<View>(R.id.playerview).findViewById<View>(R.id.video_frame)
        assertTrue(JsSide.waitUntil { overlay.isShown && overlay.width == video.width && overlay.height == video.height && video.height > 0 })
        assertEquals(rectOf(video), rectOf(overlay))
        val seeded = overlay.serverDrawings.single().drawingElementCollection ?: overlay.serverDrawings.single().drawingElements
        assertEquals("2000,3000 6000,3000", seeded.single().attributeHashMap["p"])

        // the coach opens the thread's replies, picks the arrow and draws one across the frame, then sends it
        openTheCommentList()
        openTheReplies()
        JsSide.waitForText(player, "Thanks coach")
        val pad = drawAnArrowAcrossTheReplyPad()
        replyPanel().findViewById<View>(R.id.add_comment_button).tap()

        // the stand-in holds the new comment with the arrow, in server units (10000 across the frame)
        assertTrue(JsSide.waitUntil { thread("ct-1").getAsJsonArray("comments").size() == 3 })
        val element = thread("ct-1").getAsJsonArray("comments")[2].asJsonObject.getAsJsonObject("drawingContent")
            .getAsJsonArray("drawingElements").single().asJsonObject
        assertEquals("Arrow", element.get("shapeType").asString)
        val attribute = element.getAsJsonArray("attributes").single().asJsonObject
        assertEquals("p", attribute.get("key").asString)
        val y = pad.height / 2f * 10000f / pad.width
        val points = attribute.get("value").asString.split(" ", ",").map { it.toFloat() }
        listOf(2000f, y, 6000f, y).zip(points).forEach { (want, got) -> assertEquals(want, got, 1f) }
    }

    @Test
    fun thePlaylistOpenedAgainIsStoredWithOneCopyOfItsDrawing() {
        // the coach leaves the player and opens the playlist again: it is fetched and stored over the first copy
        player.finish()
        openThePlaylist()
        assertEquals(listOf(1L, 1L, 1L), listOf(PlaylistDrawing.getDao().countOf(), DrawingElement.getDao().countOf(), DrawingKeyValuePair.getDao().countOf()))
    }

    @Test
    fun aReplyTypedBesideAnUndoneDrawingIsSent() {
        // the coach types a reply, draws an arrow and takes it back: the typed reply still goes
        val field = replyPanel().findViewById<EditText>(R.id.add_or_reply_edittext)
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { field.hint.toString() == player.getString(R.string.playlist_add_a_reply) })
        openTheCommentList()
        openTheReplies()
        JsSide.waitForText(player, "Thanks coach")
        field.setText("Watch the corner")
        drawAnArrowAcrossTheReplyPad()
        replyPanel().findViewById<View>(R.id.undo_drawing).tap()
        replyPanel().findViewById<View>(R.id.add_comment_button).tap()

        assertTrue(JsSide.waitUntil { thread("ct-1").getAsJsonArray("comments").size() == 3 })
        val reply = thread("ct-1").getAsJsonArray("comments")[2].asJsonObject
        assertEquals("Watch the corner", reply.get("textContent").asString)
        assertTrue(reply.get("drawingContent") == null || reply.get("drawingContent").isJsonNull)
    }

    private fun rectOf(view: View) = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }

    /** The first clip's comments button: the clip's comment list slides in over the playlist. */
    private fun openTheCommentList() {
        val clips = player.findViewById<RecyclerView>(R.id.recycler_playlist)
        assertTrue(JsSide.waitUntil { clips.findViewHolderForAdapterPosition(1) != null })
        clips.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_clip_comments).tap()
        assertTrue(JsSide.waitUntil(clockStepMs = 20) { threadList().translationX == 0f })
    }

    /** The comment list's field: the replies of the thread the player is on (or a new thread) slide in. */
    private fun openTheReplies() {
        threadList().findViewById<View>(R.id.add_or_reply_edittext).tap()
        JsSide.idle()
        assertTrue(JsSide.waitUntil(clockStepMs = 20) { replyPanel().translationX == 0f })
    }

    private fun threadList(): View = player.findViewById(R.id.comment_thread_component)

    /** The author, text, age and time of the comment [text] in [panel]'s list, each tapped by a finger. */
    private fun tapTheComment(panel: View, text: String) {
        var row = find(panel, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        for (id in listOf(R.id.text_comment_item_name, R.id.text_comment_item_text, R.id.text_comment_item_age, R.id.text_comment_item_clip_pos)) row.findViewById<View>(id).tap()
    }

    /** The replies panel (the comment list beside it has a field and list of the same ids). */
    private fun replyPanel(): View = player.findViewById(R.id.comment_thread_view_component)

    /** A finger's left fling across [row] of [list] (the list's swipe-to-delete). */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, t: Long) = list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + t, action, x, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, row.width - 10f, 0)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, row.width - 10f - i * row.width / 10f, i * 5L)
        touch(android.view.MotionEvent.ACTION_UP, 0f, 60)
        JsSide.waitUntil(1000, clockStepMs = 20) { false }
    }

    @Test
    fun theAnglePickerSwitchesTheClipToItsSecondAngle() {
        // the first clip has two streams on the server: the angle button shows
        val button = player.findViewById<View>(R.id.component_multi_angle)
        assertTrue(JsSide.waitUntil { button.visibility == View.VISIBLE })
        button.tap()
        JsSide.idle()
        val picker = (player as FragmentActivity).supportFragmentManager.findFragmentByTag("angleSelectionDialog") as AngleSelectionBottomSheetDialogFragment
        val angles = picker.requireView().findViewById<RecyclerView>(R.id.rv_angles)
        assertEquals(2, angles.adapter!!.itemCount)
        JsSide.waitUntil(5000, clockStepMs = 20) { angles.findViewHolderForAdapterPosition(1) != null }
        angles.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        JsSide.idle()

        assertEquals("2", player.findViewById<View>(R.id.img_multi_angle).contentDescription)
        assertEquals(1, player.findViewById<PlayerView>(R.id.playerview).getController()!!.currentPlayablePosition)
    }

    @Test
    fun theWholePlaylistGoesToTheTeamsHighlights() {
        val picker = highlightTheWholePlaylist()
        check(picker, "Team")

        // the bulk-create call made one highlight a clip for the team, each the clip's last 20 seconds
        assertTrue(JsSide.waitUntil { teamHighlights().size == 2 })
        assertEquals(listOf(0L to 8000L, 0L to 15000L), teamHighlights().map { it.get("startTimeMs").asLong to it.get("stopTimeMs").asLong })
    }

    @Test
    fun theAthletePickerSearchesTheTeamAndReturnsTheCheckedOnes() {
        val picker = highlightTheWholePlaylist()
        JsSide.waitUntil { "55. Riley Blocker" in pickerText(picker) }
        // the athletes in jersey order (the coach is no athlete)
        assertEquals(listOf("3. Sam Kicker", "12. Jordan Runner", "55. Riley Blocker"), pickerText(picker).filter { it.contains(". ") })

        picker.requireView().findViewById<SearchView>(R.id.search_team_athlete_sel).setQuery("run", false)
        JsSide.waitUntil { "55. Riley Blocker" !in pickerText(picker) }
        assertTrue("12. Jordan Runner" in pickerText(picker))
        check(picker, "12. Jordan Runner")

        // the app's callback sent each clip to the checked athlete alone, as a user's highlight
        assertTrue(JsSide.waitUntil { highlightsOf("2001").size == 2 })
        assertEquals(listOf(HighlightOwnerType.User.code.toLong()), highlightsOf("2001").map { it.get("ownerType").asLong }.distinct())
        assertEquals(emptyList<JsonObject>(), teamHighlights())
    }

    @Test
    fun thePickerPausedAndResumedListsTheTeamAndItsAthletesOnce() {
        val picker = highlightTheWholePlaylist()
        assertTrue(JsSide.waitUntil { "55. Riley Blocker" in pickerText(picker) })
        val fragments = (player as FragmentActivity).supportFragmentManager
        fragments.beginTransaction().setMaxLifecycle(picker, Lifecycle.State.STARTED).commitNow()
        fragments.beginTransaction().setMaxLifecycle(picker, Lifecycle.State.RESUMED).commitNow()
        JsSide.idle()
        // the team row and the three athletes
        assertEquals(4, picker.requireView().findViewById<RecyclerView>(R.id.rv_team_athlete_sel).adapter!!.itemCount)
    }

    @Test
    fun thePickerOpenedOfflineHidesItsProgress() {
        // the coach's device loses its connection: the picker's team fetch fails
        shadowOf(player.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val picker = highlightTheWholePlaylist()
        JsSide.idle()
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.progress_team_athlete).visibility)
    }

    @Test
    fun aClipHighlightedForAnAthleteOpensTheEditorOnItsPreview() {
        // the clip's comment list: its header highlights the clip
        openTheCommentList()
        threadList().findViewById<View>(R.id.btn_comment_clip_highlight).tap()
        JsSide.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
        check((player as FragmentActivity).supportFragmentManager.findFragmentByTag(PlaylistPlayerActivity.TAG_TEAM_ATHLETE_SELECTOR) as TeamAthleteSelectorDialog, "12. Jordan Runner")

        // the server makes the clip's preview, and the editor opens on it for the athlete
        assertTrue(JsSide.waitUntil(clockStepMs = 50) { shadowOf(player).peekNextStartedActivity() != null })
        val preview = synchronized(server) { server.collection("highlightPreviews").single().asJsonObject }
        assertEquals("g-1", preview.get("eventId").asString)
        val editor = shadowOf(player).nextStartedActivity
        assertEquals(HighlightEditorActivity::class.java.name, editor.component!!.className)
        val config = editor.getParcelableExtra<HighlightEditorConfig>(HighlightEditorActivity.KEY_EDITOR_CONFIG)!!
        assertEquals(preview.get("fileUrl").asString, config.path)
        assertEquals(listOf("2001"), config.highlightOwners.map { it.ownerId })
        val opened = js.show(editor)
        assertTrue(opened is HighlightEditorActivity && !opened.isFinishing)
    }

    @Test
    fun aClipRowsHighlightOpensTheAthletePicker() {
        // the playing clip's row: its highlight button, past the comments warning, opens the team athlete picker
        val clips = player.findViewById<RecyclerView>(R.id.recycler_playlist)
        assertTrue(JsSide.waitUntil { clips.findViewHolderForAdapterPosition(1) != null })
        clips.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_clip_highlight).tap()
        JsSide.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
        val picker = (player as FragmentActivity).supportFragmentManager.findFragmentByTag(PlaylistPlayerActivity.TAG_TEAM_ATHLETE_SELECTOR) as TeamAthleteSelectorDialog
        assertTrue(JsSide.waitUntil { "55. Riley Blocker" in pickerText(picker) })
    }

    /** The playlist's highlight-all button, past the comments warning: the team athlete picker. */
    private fun highlightTheWholePlaylist(): TeamAthleteSelectorDialog {
        player.findViewById<View>(R.id.btn_playlist_highlight_all).tap()
        JsSide.idle()
        // the playlist's clips have comments: the player warns that they don't go to highlights
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
        return (player as FragmentActivity).supportFragmentManager.findFragmentByTag(PlaylistPlayerActivity.TAG_TEAM_ATHLETE_SELECTOR) as TeamAthleteSelectorDialog
    }

    /** Checks the picker's row of [name] and presses Add. */
    private fun check(picker: TeamAthleteSelectorDialog, name: String) {
        assertTrue(JsSide.waitUntil { pickerText(picker).any { it.startsWith(name) } })
        var row = find(picker.requireView(), pickerText(picker).first { it.startsWith(name) })!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.check_box_team_athlete_item).tap()
        picker.requireView().findViewById<View>(R.id.btn_team_athlete_sel_add).tap()
        JsSide.idle()
    }

    private fun pickerText(picker: TeamAthleteSelectorDialog): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(picker.requireView())
        return out
    }

    private fun highlightsOf(ownerId: String) = synchronized(server) { server.collection("highlightClips").map { it.asJsonObject } }
        .filter { it.get("ownerId").asString == ownerId }

    private fun teamHighlights() = synchronized(server) { server.collection("highlightClips").map { it.asJsonObject } }
        .filter { it.get("ownerId").asString == "t-varsity" && it.get("id").asString != "hc-3" }

    /** Picks the arrow in the reply panel and draws one from 20% to 60% across the pad, at half its height. */
    private fun drawAnArrowAcrossTheReplyPad(): AddAndViewDrawingView {
        replyPanel().findViewById<View>(R.id.add_drawing_button).tap()
        replyPanel().findViewById<View>(R.id.arrow_drawing).tap()
        val pad = replyPanel().findViewById<AddAndViewDrawingView>(R.id.drawing_view)
        assertTrue(JsSide.waitUntil { pad.isShown && pad.width > 0 && pad.height > 0 })
        val now = android.os.SystemClock.uptimeMillis()
        fun drag(action: Int, x: Float, t: Long) = pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + t, action, x, pad.height / 2f, 0))
        drag(android.view.MotionEvent.ACTION_DOWN, pad.width * 0.2f, 0)
        drag(android.view.MotionEvent.ACTION_MOVE, pad.width * 0.6f, 10)
        drag(android.view.MotionEvent.ACTION_UP, pad.width * 0.6f, 20)
        return pad
    }

    private fun post(text: String) {
        replyPanel().findViewById<EditText>(R.id.add_or_reply_edittext).setText(text)
        replyPanel().findViewById<View>(R.id.add_comment_button).tap()
        JsSide.idle()
    }

    private fun clip() = server.find("playlists", "id", "p-1").getAsJsonArray("clips")[0].asJsonObject
    private fun threads() = clip().getAsJsonArray("commentThreads").map { it.asJsonObject }
    private fun thread(id: String) = threads().single { it.get("id").asString == id }
    private fun comments(): List<JsonObject> = threads().flatMap { t -> t.getAsJsonArray("comments").map { it.asJsonObject } }

    private fun rowOf(activity: Activity, title: String): View {
        var view = find(activity.window.decorView, title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
