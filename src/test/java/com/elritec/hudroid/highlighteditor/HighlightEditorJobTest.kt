package com.elritec.hudroid.highlighteditor

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import com.elritec.hudroid.bindableService
import com.elritec.hudroid.highlighteditor.events.CancelledEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.ui.ClipListFragment
import com.elritec.hudroid.video.ui.PlaylistsFragment
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import stubs.StandInServer

/**
 * The highlight editor opened as the coach opens it: compat-classic-library, a playlist, a clip in the
 * player, the player's highlight button. Done saves the trimmed clip on the server as the team's
 * highlight; Cancel posts the cancel event.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightEditorJobTest {
    private val server = StandInServer().start()
    private val js = JsSide(server)
    private val events = mutableListOf<Any>()
    private val listener = object {
        fun onEvent(event: FinishedEditingHighlightEvent) { events.add(event) }
        fun onEvent(event: CancelledEditingHighlightEvent) { events.add(event) }
    }

    @Before
    fun startTheApp() {
        js.start()
        js.setUpSession()
        EventBus.getDefault().register(listener)
    }

    private val services = mutableListOf<org.robolectric.android.controller.ServiceController<*>>()
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        EventBus.getDefault().unregister(listener)
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        try { js.finish() } finally { server.stop() }
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private lateinit var home: FragmentActivity

    /** compat-classic-library -> first playlist -> first clip -> highlight button -> the editor. */
    private fun openTheEditorFromThePlayer(frameWidth: Int = 320, frameHeight: Int = 180): Activity {
        services.add(bindableService(VideoManagerService::class.java))
        // Robolectric plays no video: its media player knows the clip's length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/clip.mp4"), ShadowMediaPlayer.MediaInfo(2000, 0))
        home = js.launch("compat-classic-library") as FragmentActivity
        JsSide.waitForText(home, "Central Offense")
        val list = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }.requireView()
            .findViewById<StickyListHeadersListView>(R.id.selectcutup_sticky_list_view).wrappedList
        list.getChildAt(0).tap()
        val grid = { fragments(home).filterIsInstance<ClipListFragment>().firstOrNull()?.view?.findViewById<GridView>(R.id.fragment_clip_list_thumbnail_grid) }
        assertTrue("clips listed", JsSide.waitUntil(8000) { grid()?.adapter?.count == 3 })
        grid()!!.getChildAt(0).tap()
        val button = { home.findViewById<View>(R.id.videoplayer_controls_highlight_container) }
        // the player enables the button once it has prepared the clip
        assertTrue("highlight button enabled", JsSide.waitUntil(8000) { button()?.isShown == true && button()!!.isEnabled })
        button()!!.tap()
        JsSide.idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(HighlightEditorActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(HighlightEditorActivity::class.java, started).setup().also { screens.add(it) }.get()
        JsSide.idle()
        // the device hands the editor's player its surface
        val texture = editor.findViewById<View>(R.id.view_highlight_editor_player).findViewById<TextureView>(R.id.surface_view)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        JsSide.idle()
        // and its decoder reports the clip's frame size (Robolectric decodes no video)
        com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController
            .getHudlVideoActionController(HighlightEditorActivity.TRACKING_ID).onVideoSizeChanged(frameWidth, frameHeight, 1f)
        JsSide.idle()
        return editor
    }

    @Test
    fun doneSavesTheTrimmedClipAsTheTeamsHighlight() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()

        val done = acceptOnboardingUntilDoneIsEnabled(editor)
        done.tap()

        assertTrue("saved", JsSide.waitUntil(10000) { server.collection("highlightClips").size() == before + 1 })
        val clip = server.collection("highlightClips")[before].asJsonObject
        assertEquals("t-varsity", clip["ownerId"].asString)
        assertEquals(6001L, clip["classicClipId"].asLong)
        assertEquals(5001L, clip["cutupId"].asLong)
        assertEquals("Wide", clip["angleName"].asString)
        assertTrue("finished event", JsSide.waitUntil(5000) { events.any { it is FinishedEditingHighlightEvent } })
    }

    /** With no effect picked the editor previews the clip: it plays, and the preview's play/pause button pauses it. */
    @Test
    fun thePreviewPlaysTheClipAndItsButtonPausesIt() {
        val editor = openTheEditorFromThePlayer()
        acceptOnboardingUntilDoneIsEnabled(editor)
        val player = com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController.getHudlVideoActionController(HighlightEditorActivity.TRACKING_ID)
        val state = { player.playbackStateObs.take(1).toBlocking().first() }
        val playPause = editor.findViewById<android.widget.CompoundButton>(R.id.btn_highlight_editor_play_pause)
        assertTrue("the preview plays", JsSide.waitUntil(8000) { playPause.isChecked && state() == PlaybackState.PLAYING })
        editor.findViewById<View>(R.id.container_highlight_editor_play_pause).tap()
        assertTrue("paused", JsSide.waitUntil(8000) { !playPause.isChecked && state() == PlaybackState.PAUSED })
    }

    /**
     * The first time, the editor explains itself and the user accepts; the player loads the clip, the editor sets
     * its trim handles from the clip's duration and enables Done once the theme's spot shadows have loaded.
     */
    private fun acceptOnboardingUntilDoneIsEnabled(editor: Activity): View {
        val accept = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_highlight_editor_interstitial_accept) }
        assertTrue("the onboarding shows", JsSide.waitUntil(8000) { accept()?.isShown == true })
        accept()!!.tap()
        val done = editor.findViewById<View>(R.id.btn_highlight_editor_done)
        assertTrue("Done is enabled", JsSide.waitUntil(8000) { done.isEnabled })
        return done
    }

    /** The page side of a WebView's "animusMessenger" bridge: what the overlay's script posts. */
    private fun postFromPage(webView: android.webkit.WebView, message: String) {
        val messenger = shadowOf(webView).getJavascriptInterface("animusMessenger")
        messenger.javaClass.getMethod("postMessage", String::class.java).invoke(messenger, message)
        JsSide.idle()
    }

    private fun webViews(root: View): List<android.webkit.WebView> = when (root) {
        is android.webkit.WebView -> listOf(root)
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Slow motion, a spot shadow sticker on its single frame and a boxed text overlay, each picked in
     * the effects bar, reach the server with the trimmed clip when Done is pressed.
     */
    @Test
    fun doneSavesTheClipWithItsSlowMotionSpotShadowAndTextOverlay() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()
        val done = acceptOnboardingUntilDoneIsEnabled(editor)

        // slow motion from the playhead, for the effect's default length
        editor.findViewById<View>(R.id.btn_effects_bar_slow_mo).tap()
        assertTrue("its trim bar shows", JsSide.waitUntil(8000) { editor.findViewById<View>(R.id.seek_bar_highlight_editor_trim_bar)?.isShown == true })

        // the spot shadow: the theme's one sticker (picked first), on the frame under the playhead
        editor.findViewById<View>(R.id.btn_effects_bar_spot_shadow).tap()
        val options = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_effects_options)
        assertTrue("the theme's spot shadow is offered", JsSide.waitUntil(8000) { options.adapter?.itemCount == 1 })
        JsSide.idle()

        // the boxed text: the overlay page reports a tap in its text, the entry page the typed text and Enter
        editor.findViewById<View>(R.id.btn_effects_bar_boxed_basic_text_overlay).tap()
        val overlay = { editor.findViewById<View>(R.id.view_highlight_editor_player).rootView.let { webViews(it) }.firstOrNull() }
        assertTrue("the text overlay shows", JsSide.waitUntil(8000) { overlay() != null })
        postFromPage(overlay()!!, """{"type":"focus"}""")
        val entry = { ShadowDialog.getLatestDialog() as? com.elritec.hudroid.highlighteditor.ui.BoxedBasicTextOverlayEntryAlertDialog }
        assertTrue("the text entry opens", JsSide.waitUntil(8000) { entry()?.isShowing == true })
        postFromPage(webViews(entry()!!.window!!.decorView).first(), """{"type":"change","text":"Big play","keyCode":"13"}""")
        assertTrue("the text entry closes", JsSide.waitUntil(8000) { entry()?.isShowing != true })

        done.tap()
        assertTrue("saved", JsSide.waitUntil(10000) { server.collection("highlightClips").size() == before + 1 })
        val clip = server.collection("highlightClips")[before].asJsonObject
        val effects = clip["effects"].asJsonArray.map { it.asJsonObject }.associateBy { it["effectType"].asInt }
        assertEquals(setOf(1, 2, 3), effects.keys) // spot shadow, slow motion, text overlay
        assertEquals(67, effects[1]!!["style"].asInt)
        assertEquals("Big play", effects[3]!!["text"].asString)
        for (effect in effects.values) {
            assertTrue("effect inside the trim: $effect", effect["startTimeMs"].asLong in clip["startTimeMs"].asLong..clip["stopTimeMs"].asLong)
        }
        assertTrue("finished event", JsSide.waitUntil(5000) { events.any { it is FinishedEditingHighlightEvent } })
    }

    /**
     * Slow motion picked with the playhead near the clip's end (the preview paused past 19.1 s of the 20 s clip)
     * starts early enough to keep its 1 s length inside the clip, and Done saves it with the clip.
     */
    @Test
    fun slowMotionPickedNearTheClipsEndKeepsItsLengthAndIsSaved() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()
        val done = acceptOnboardingUntilDoneIsEnabled(editor)
        val player = com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController.getHudlVideoActionController(HighlightEditorActivity.TRACKING_ID)
        val position = { player.getVideoPositionObs(25L).take(1).toBlocking().first() as Long }
        assertTrue("the preview plays past 19.1 s", JsSide.waitUntil(30000, clockStepMs = 100) { position() in 19100L..19700L })
        editor.findViewById<View>(R.id.container_highlight_editor_play_pause).tap()
        val playhead = position()
        assertTrue("paused near the end: $playhead", playhead in 19100L..19900L)

        editor.findViewById<View>(R.id.btn_effects_bar_slow_mo).tap()
        assertTrue("its trim bar shows", JsSide.waitUntil(8000) { editor.findViewById<View>(R.id.seek_bar_highlight_editor_trim_bar)?.isShown == true })
        done.tap()

        assertTrue("saved", JsSide.waitUntil(10000) { server.collection("highlightClips").size() == before + 1 })
        val clip = server.collection("highlightClips")[before].asJsonObject
        val slowMotion = clip["effects"].asJsonArray.map { it.asJsonObject }.singleOrNull { it["effectType"].asInt == 2 }
        assertTrue("slow motion saved: $clip", slowMotion != null)
        assertEquals(clip["stopTimeMs"].asLong, slowMotion!!["stopTimeMs"].asLong)
        assertEquals(clip["stopTimeMs"].asLong - 1000L, slowMotion["startTimeMs"].asLong)
    }

    /**
     * A 4:3 clip: the preview overlay, the spot shadow's sticker area and the text overlay each take the video's
     * shape as the player frames it, so what is placed on them lies where it shows on the video.
     */
    @Test
    fun theOverlaysTakeTheShapeOfA4By3Clip() {
        val editor = openTheEditorFromThePlayer(640, 480)
        acceptOnboardingUntilDoneIsEnabled(editor)
        val frame = editor.findViewById<View>(R.id.view_highlight_editor_player).findViewById<View>(R.id.video_frame)
        val shape = { view: View? -> if (view == null || view.height == 0) 0f else view.width.toFloat() / view.height }
        val unframed = mutableListOf<String>()
        val framed = { name: String, id: Int ->
            if (!JsSide.waitUntil(8000) { Math.abs(shape(editor.findViewById(id)) - shape(frame)) < 0.02f }) unframed += "$name ${shape(editor.findViewById(id))}"
        }
        assertEquals(4f / 3f, shape(frame), 0.02f)
        framed("the preview overlay", R.id.container_effect_preview_video_overlay)

        editor.findViewById<View>(R.id.btn_effects_bar_spot_shadow).tap()
        framed("the sticker area", R.id.container_sticker_overlay)

        editor.findViewById<View>(R.id.btn_effects_bar_boxed_basic_text_overlay).tap()
        framed("the text overlay", R.id.container_text_overlay)
        assertEquals("overlays not in the video's shape", emptyList<String>(), unframed)
    }

    /** The clip's angle is not public: the top bar's privacy notice, tapped, says that its highlights can't be shared. */
    @Test
    fun thePrivacyNoticeSaysWhyTheHighlightIsPrivate() {
        val editor = openTheEditorFromThePlayer()
        acceptOnboardingUntilDoneIsEnabled(editor)

        editor.findViewById<View>(R.id.image_highlight_editor_private_learn_more).tap()

        val message = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        assertTrue("the notice explains: ${message()}", JsSide.waitUntil(5000) { message() == editor.getString(R.string.highlight_private_angle_dialog_msg) })
    }

    @Test
    fun cancelPostsTheCancelEventAndSavesNothing() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()

        editor.findViewById<View>(R.id.btn_highlight_editor_cancel).tap()
        JsSide.idle()

        assertTrue(events.single() is CancelledEditingHighlightEvent)
        assertTrue(editor.isFinishing)
        assertEquals(before, server.collection("highlightClips").size())
    }

    /**
     * An athlete's saved clip is shared as a highlight: the player's snackbar offers Share, the dialog takes a
     * title, and the highlight (a reel of the one clip) is created and its short link handed to the share sheet.
     */
    @Test
    fun anAthleteSharesTheSavedClipAsAHighlightFromThePlayersSnackbar() {
        server.find("users", "userId", "1001").add("teamRoles", com.google.gson.JsonObject().apply { addProperty("t-varsity", "Participant") })
        js.setUpSession()
        val editor = openTheEditorFromThePlayer()
        acceptOnboardingUntilDoneIsEnabled(editor).tap()
        assertTrue("the editor closes", JsSide.waitUntil { editor.isFinishing })
        val clip = server.collection("highlightClips").last().asJsonObject
        assertEquals("1001", clip["ownerId"].asString)
        // Android destroys the closed editor and resumes the player's screen, which shows the snackbar
        screens.removeAt(screens.lastIndex).pause().stop().destroy()
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        val action = { home.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_action) }
        assertTrue("the snackbar offers Share", JsSide.waitUntil(10000) { action()?.isShown == true })
        assertEquals("Share", action()!!.text.toString())
        action()!!.tap()
        JsSide.idle()
        val dialog = fragments(home).filterIsInstance<com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment>().single().dialog!!
        dialog.findViewById<android.widget.EditText>(R.id.edit_text_create_single_clip_highlight_title).setText("My best catch")
        dialog.findViewById<View>(R.id.btn_create_single_clip_highlight_save).tap()

        val sheet = { fragments(home).filterIsInstance<com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment>().firstOrNull() }
        assertTrue("the share sheet opens", JsSide.waitUntil(10000) { sheet() != null })
        val reel = server.collection("highlightReels").last().asJsonObject
        assertEquals("My best catch", reel["title"].asString)
        assertEquals(clip["id"], reel["videoTimeline"].asJsonArray.single().asJsonObject["id"])
        val text = sheet()!!.requireArguments().getString(com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment.KEY_CONTENT)!!
        assertTrue(text, text.startsWith("Check out my highlight \"My best catch\": ") && text.endsWith("/v/" + reel["shortenedUrlId"].asString))
    }
}
