package com.elritec.hudroid.reeleditor

import android.app.Activity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.elritec.hudroid.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.os.Parcelable
import com.elritec.hudroid.core.models.Privilege
import com.elritec.hudroid.core.utilities.PermissionUtil
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.video.player.BasicPreviewPlayerActivity
import com.google.gson.JsonArray
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.S3Endpoint
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorLegacyMPLogger
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** Taps the reel editor's add menu button: the menu holds its items (hidden while it is closed) above it. */
fun openAddMenu(editor: Activity) = editor.findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.fab_highlight_premium_reel_add).let { menu ->
    (0 until menu.childCount).map { menu.getChildAt(it) }.single { it is com.github.clans.fab.FloatingActionButton && it.id == android.view.View.NO_ID }
}.tap()

/** The reel editor opened from the highlights library (new reel), from the start (JsSide). */
@RunWith(RobolectricTestRunner::class)
class ReelEditorJobTest {
    @get:Rule val started = StartedApp(session = false)
    private val server get() = started.server
    private val js get() = started.js
    private lateinit var home: Activity

    private fun openEditor(): Activity {
        js.setUpSession("1002")
        home = js.launch("compat-highlights-library")
        home.findViewById<android.view.View>(R.id.fab_highlights_create_new).tap()
        return js.show(shadowOf(home).nextStartedActivity)
    }

    /** The legacy logger tracks a phone video's failed upload under FailUpload, apart from failed imports. */
    @Test
    fun aFailedUploadIsLoggedAsAnUploadFailure() {
        val tracked = mutableListOf<Map<String, Any?>>()
        loadKoinModules(module(override = true) { single<LegacyMPWrapper> { object : LegacyMPWrapper {
            override fun trackMap(eventName: String, properties: Map<String, Any?>) { tracked += properties }
        } } })
        ReelEditorLegacyMPLogger().logFailLocalVideoUpload(rx.functions.Func1<Any, HashMap<String, Any>> { hashMapOf() }).call(Unit)
        assertEquals("FailUpload", tracked.single()["Interaction"])
    }

    /** Presses Save; answers the reel the server then holds. */
    private fun saveTheReel(editor: Activity): com.google.gson.JsonObject {
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_save).tap()
        assertTrue("no reel saved", JsSide.waitUntil { server.collection("highlightReels").size() == 1 })
        return server.collection("highlightReels")[0].asJsonObject
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The add menu's song button shows the server's active songs. */
    @Test
    fun theMusicListShowsTheServersSongs() {
        val editor = openEditor()
        openAddMenu(editor)
        editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_song).tap()
        val songs = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_music_add_list)
        assertTrue("songs listed: " + songs.adapter?.itemCount, JsSide.waitUntil { songs.adapter?.itemCount == 1 })
        assertTrue(JsSide.screenText(editor).toString(), JsSide.screenText(editor).contains("Friday Lights"))
    }

    /** A picked highlight clip, a title and Save create the reel on the server (POST /highlight-reels). */
    @Test
    fun saveCreatesTheReelOnTheServer() {
        val editor = openEditor()
        typeTitle(editor, "Season Reel")
        addFirstHighlightClip(editor)
        val reel = saveTheReel(editor)
        assertEquals("Season Reel", reel["title"].asString)
        assertEquals("1002", reel["ownerId"].asString)
        assertEquals(1, reel["clipCount"].asInt)
    }

    /** Two clips on the timeline, the second dragged onto the first (the timeline's ItemTouchHelper), then Save: the reel holds them in the new order. */
    @Test
    fun aClipDraggedFirstOnTheTimelineIsFirstInTheSavedReel() {
        val editor = openEditorWithTwoGameClips("Arranged Reel")
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("two clips on the timeline", JsSide.waitUntil { timeline.childCount == 2 && TimelinePlayer.clips().size == 2 })
        val before = TimelinePlayer.clips().map { it.playbackUri }
        // the long-press drag the ItemTouchHelper runs: drag starts on the second row, moves over the first, is let go
        val helper = (0 until timeline.itemDecorationCount).map { timeline.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val (first, second) = (0..1).map { timeline.findViewHolderForAdapterPosition(it)!! }
        drag.onSelectedChanged(second, ItemTouchHelper.ACTION_STATE_DRAG)
        drag.onMove(timeline, second, first)
        JsSide.idle()
        drag.clearView(timeline, second)
        JsSide.idle()
        val saved = saveTheReel(editor)["videoTimeline"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(before.map { url -> clipWithVideo(url) }.reversed(), saved)
    }

    /** The last clip deleted, then the first picked and deleted before the first delete has played out: both are gone from the timeline. */
    @Test
    fun twoClipsDeletedOneRightAfterTheOtherAreBothGone() {
        val editor = openEditor()
        addFirstHighlightClip(editor, count = 2)
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("two clips on the timeline", JsSide.waitUntil { timeline.childCount == 2 })
        fun row(position: Int) = timeline.findViewHolderForAdapterPosition(position)!!.itemView
        fun delete(position: Int) = row(position).findViewById<android.view.View>(R.id.list_item_highlight_premium_reel_delete_button)
        // the last clip added is the picked one, its delete shown
        delete(1).tap()
        row(0).tap()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        delete(0).tap()
        // each delete lets its row's removal play out (half a second) before the timeline takes the shortened list
        repeat(2) { Thread.sleep(600); JsSide.idle() }
        assertEquals(0, timeline.adapter?.itemCount)
    }

    /** The editor's preview player is handed the reel's clips: each one's game video, trimmed to the clip, in the reel's order. */
    @Test
    fun thePreviewPlayerGetsTheReelsClipsInOrder() {
        val editor = openEditorWithTwoGameClips("Previewed Reel")
        assertTrue("the player got no playlist", JsSide.waitUntil { TimelinePlayer.clips().size == 2 })
        val played = TimelinePlayer.clips()
        val reel = saveTheReel(editor)["videoTimeline"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(reel, played.map { clipWithVideo(it.playbackUri) })
        val clips = server.collection("highlightClips").map { it.asJsonObject }.associateBy { it["id"].asString }
        assertEquals(reel.map { clips.getValue(it).let { c -> c["startTimeMs"].asLong to c["stopTimeMs"].asLong } },
            played.map { it.startTimeMs to it.endTimeMs })
    }

    /** A clip that is not public, of a team whose highlights are, is from a private angle: it plays under the private notice, whose learn-more explains it. */
    @Test
    fun aClipOfAPrivateAnglePlaysUnderThePrivateNotice() {
        cutClipsFromGameVideos()
        val editor = openEditor()
        addFirstHighlightClip(editor)
        // the clip picked on the timeline plays
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("the clip is on the timeline", JsSide.waitUntil { timeline.childCount == 1 })
        timeline.getChildAt(0).tap()
        val player = editor.findViewById<android.view.View>(R.id.view_reel_editor_vi_player)
        val learnMore = { player.findViewById<android.view.View>(R.id.image_highlight_premium_reel_video_private_angle_learn_more) }
        assertTrue("the notice shows over the reel's video", JsSide.waitUntil { learnMore()?.isShown == true })
        learnMore()!!.tap()
        JsSide.idle()
        val alert = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(editor.getString(R.string.highlight_private_angle_dialog_msg), alert.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    /** A clip's Edit opens the highlight editor; a slow motion added there and Done are in the reel's clip when saved. */
    @Test
    fun aClipsEditDoneInTheHighlightEditorIsInTheReel() {
        val editor = openEditorWithAClipToEdit("Edited Reel")
        editTheClip(editor) { it.findViewById<android.view.View>(R.id.btn_highlight_editor_done).tap() }
        val clip = saveTheReel(editor)["videoTimeline"].asJsonArray.single().asJsonObject
        // the clip's spot shadow (1) and the slow motion (2)
        assertEquals(setOf("1", "2"), clip["effects"].asJsonArray.map { it.asJsonObject["effectType"].asString }.toSet())
    }

    /** Cancel, or Back, in the highlight editor returns to the reel editor with the clip as it was. */
    @Test
    fun aClipsEditCancelledInTheHighlightEditorLeavesTheClipAsItWas() {
        val editor = openEditorWithAClipToEdit("Unedited Reel")
        editTheClip(editor) { it.findViewById<android.view.View>(R.id.btn_highlight_editor_cancel).tap() }
        editTheClip(editor) { it.onBackPressed() }
        val clip = saveTheReel(editor)["videoTimeline"].asJsonArray.single().asJsonObject
        assertEquals(listOf("1"), clip["effects"].asJsonArray.map { it.asJsonObject["effectType"].asString })
    }

    /** The editor titled [title] with the athlete's first clip on its timeline; the clips play the server's video. */
    private fun openEditorWithAClipToEdit(title: String): Activity {
        val video = server.baseUrl() + "media/clip.mp4"
        server.collection("highlightClips").forEach {
            it.asJsonObject.add("originVideo", com.google.gson.JsonParser.parseString("""{"video": [{"url": "$video", "quality": 1}], "durationMs": 20000}"""))
        }
        // Robolectric plays no video: its media player knows the clip's length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(20000, 0))
        val editor = openEditor()
        typeTitle(editor, title)
        addFirstHighlightClip(editor)
        return editor
    }

    /**
     * The timeline clip's Edit opens the highlight editor (the reel editor pauses under it), where a slow motion is
     * added and [close] ends it; Android then resumes the reel editor and destroys the highlight editor.
     */
    private fun editTheClip(editor: Activity, close: (Activity) -> Unit) {
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("the clip is on the timeline", JsSide.waitUntil { timeline.childCount == 1 })
        timeline.getChildAt(0).findViewById<android.view.View>(R.id.list_item_highlight_premium_reel_edit_button).tap()
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(HighlightEditorActivity::class.java.name, intent.component?.className)
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(editor)
        val highlightEditor = Robolectric.buildActivity(HighlightEditorActivity::class.java, intent).setup()
        JsSide.idle()
        // the device hands the editor's player its surface
        highlightEditor.get().findViewById<android.view.View>(R.id.view_highlight_editor_player).findViewById<android.view.TextureView>(R.id.surface_view)
            .surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 320, 180)
        val done = highlightEditor.get().findViewById<android.view.View>(R.id.btn_highlight_editor_done)
        assertTrue("Done is enabled once the clip has loaded", JsSide.waitUntil(8000) { done.isEnabled })
        highlightEditor.get().findViewById<android.view.View>(R.id.btn_effects_bar_slow_mo).tap()
        assertTrue("its trim bar shows", JsSide.waitUntil(8000) { highlightEditor.get().findViewById<android.view.View>(R.id.seek_bar_highlight_editor_trim_bar)?.isShown == true })
        close(highlightEditor.get())
        assertTrue("the highlight editor closes", JsSide.waitUntil(8000) { highlightEditor.get().isFinishing })
        instrumentation.callActivityOnResume(editor)
        highlightEditor.pause().stop().destroy()
        JsSide.idle()
    }

    /** The editor titled [title] with the athlete's first two clips, cut from game videos, on its timeline. */
    private fun openEditorWithTwoGameClips(title: String): Activity {
        cutClipsFromGameVideos()
        TimelinePlayer.dropEarlierTestsPlayer()
        val editor = openEditor()
        typeTitle(editor, title)
        addFirstHighlightClip(editor, count = 2)
        return editor
    }

    /** The athlete's clips were cut from game videos (each its own, 20 s long). */
    private fun cutClipsFromGameVideos() = server.collection("highlightClips").map { it.asJsonObject }.forEach {
        it.add("originVideo", com.google.gson.JsonParser.parseString("""{"video": [{"url": "https://video.example.org/game-${it["id"].asString}.mp4", "quality": 1}], "durationMs": 20000}"""))
    }

    /** The id of the highlight clip cut from the game video at [url]. */
    private fun clipWithVideo(url: String) = server.collection("highlightClips").map { it.asJsonObject }
        .single { it["originVideo"]?.asJsonObject?.get("video")?.asJsonArray?.any { v -> v.asJsonObject["url"].asString == url } == true }["id"].asString

    /** The reel editor's preview player (ReelEditorMediaPlayerView's player, tracking value 1238324). */
    private object TimelinePlayer {
        /** The players are kept by tracking value for the process: an earlier test's editor left its own. */
        fun dropEarlierTestsPlayer() = com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController.cleanPlayer(1238324)
        fun clips(): List<com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip> =
            com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController.getHudlVideoActionController(1238324)?.clips.orEmpty()
    }

    /** Save with no title sends nothing to the server; the editor says the title is missing. */
    @Test
    fun saveWithoutATitleSendsNothingAndSaysWhy() {
        val editor = openEditor()
        // Save is enabled once the reel holds a video clip
        addFirstHighlightClip(editor)
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_save).tap()
        JsSide.waitForText(editor, editor.getString(R.string.highlight_premium_reel_invalid_title))
        assertEquals(0, server.collection("highlightReels").size())
    }

    /** Back, then Discard in the exit dialog: the editor ends with RESULT_CANCELED to the library and saves nothing. */
    @Test
    fun cancelReturnsCanceledAndSavesNothing() {
        val editor = openEditor()
        typeTitle(editor, "Not Kept")
        editor.onBackPressed()
        JsSide.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals(0, server.collection("highlightReels").size())
        assertEquals(0, server.collection("images").size())
    }

    /** A picture picked from the gallery goes on the timeline; Save (enabled once the reel also holds a video clip) uploads it (POST /images) and the reel holds it as a slide. */
    @Test
    fun aPictureAddedToTheTimelineIsPartOfTheSavedReel() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*com.elritec.hudroid.core.utilities.PermissionUtil.PERMISSIONS_READ_MEDIA_IMAGES)
        val editor = openEditor()
        typeTitle(editor, "Photo Reel")
        openAddMenu(editor)
        editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_picture).tap()
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // the gallery answers with the picture the user picked
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
        assertTrue("no picture on the timeline", JsSide.waitUntil { timeline.adapter?.itemCount == 1 })
        addFirstHighlightClip(editor)
        val slide = saveTheReel(editor)["videoTimeline"].asJsonArray.map { it.asJsonObject }.single { it.has("image") }
        val image = server.collection("images")[0].asJsonObject
        assertEquals(image["imageServerId"].asLong, slide["image"].asJsonObject["serverId"].asLong)
        assertTrue(image["bytes"].asInt > 0)
    }

    /** A theme picked in the theme selector and a song added from the song list are in the saved reel. */
    @Test
    fun thePickedThemeAndSongAreInTheSavedReel() {
        val editor = openEditor()
        typeTitle(editor, "Themed Reel")
        editor.findViewById<android.view.View>(R.id.layout_highlight_premium_reel_theme).tap()
        val themes = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_theme_selector_list)
        assertTrue("no themes", JsSide.waitUntil { (themes.adapter?.itemCount ?: 0) > 1 })
        themeRow(themes, "Cool Blue").tap()
        JsSide.idle()
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_theme_selector_done_button).tap()
        JsSide.idle()
        openAddMenu(editor)
        editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_song).tap()
        val songs = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_music_add_list)
        assertTrue(JsSide.waitUntil { songs.childCount == 1 })
        rows(songs).single().tap()
        JsSide.idle()
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_music_add_button).tap()
        JsSide.idle()
        // a highlight clip so the reel is not empty
        addFirstHighlightClip(editor)
        val reel = saveTheReel(editor)
        assertEquals(3, reel["themeType"].asInt)
        assertEquals("song-1", reel["audioTimeline"].asJsonArray.single().asJsonObject["musicId"].asString)
    }

    /** Adds the first [count] of the athlete's highlight clips from the editor's video list to the timeline. */
    private fun addFirstHighlightClip(editor: Activity, count: Int = 1) {
        openAddMenu(editor)
        editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_video).tap()
        val pager = editor.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager_highlight_premium_reel_video_add_list)
        fun clipRows() = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<RecyclerView>().flatMap { list ->
            val adapter = list.adapter as com.elritec.hudroid.reeleditor.ui.adapters.UserVideosRecyclerAdapter
            rows(list).filter { !adapter.isHeader(list.getChildAdapterPosition(it)) }
        }
        assertTrue("no highlight clips to pick", JsSide.waitUntil { clipRows().isNotEmpty() })
        repeat(count) { clipRows()[it].tap(); JsSide.idle() }
        editor.findViewById<android.view.View>(R.id.text_highlight_premium_reel_video_add_button).tap()
        JsSide.idle()
    }

    /** A video on the phone is listed; tapped, it opens the preview with its URI; accepted, it is uploaded (S3) and joins the timeline. */
    @Test
    fun aPhoneVideoAcceptedInThePreviewIsUploadedToTheTimeline() {
        val app = RuntimeEnvironment.getApplication()
        val s3 = S3Endpoint(server).start()
        try {
            shadowOf(app).grantPermissions(*PermissionUtil.PERMISSIONS_READ_MEDIA_VIDEO)
            // the phone is on Wi-Fi (the editor offers the upload only there)
            shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
            // the athlete's team lets its members upload their own videos to a reel
            server.collection("teams").map { it.asJsonObject }.single { it["teamId"].asString == "t-jv" }
                .add("privileges", JsonArray().apply { add(Privilege.ANDROID_UPLOAD_USER_VIDEO_TO_REEL) })
            // the phone holds one video (2 s, landscape), listed by its MediaStore
            val video = File(app.getExternalFilesDir(null), "game.mp4")
            File("stubs/server/stubs/media/clip.mp4").copyTo(video, overwrite = true)
            ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
            ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480")
            ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "270")
            listOf(-1L, 0L, 1L, 1_000_000L).forEach { ShadowMediaMetadataRetriever.addFrame(video.path, it, Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888)) }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(2000, 0))
            ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
                override fun onCreate() = true
                override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
                    MatrixCursor(projection).apply { addRow(arrayOf(video.path, "video/mp4")) }
                override fun getType(uri: Uri): String? = null
                override fun insert(uri: Uri, values: ContentValues?): Uri? = null
                override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
                override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
            })
            val editor = openEditor()
            openAddMenu(editor)
            editor.findViewById<android.view.View>(R.id.fab_highlight_premium_reel_add_local_video).tap()
            val videos = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_local_video_add_list)
            assertTrue("no phone video listed", JsSide.waitUntil { videos.childCount == 1 })
            rows(videos).single().tap()
            JsSide.idle()
            val preview = shadowOf(editor).nextStartedActivityForResult
            assertEquals(BasicPreviewPlayerActivity::class.java.name, preview.intent.component?.className)
            assertEquals(video.path, preview.intent.getStringExtra("videoUri"))
            // the user accepts the video in the preview
            val picked = preview.intent.getParcelableExtra<Parcelable>("customData")
            shadowOf(editor).receiveResult(preview.intent, Activity.RESULT_OK, Intent().putExtra("customData", picked))
            val timeline = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_timeline)
            assertTrue("no video on the timeline", JsSide.waitUntil(30_000) { timeline.adapter?.itemCount == 1 })
            val key = synchronized(server) { server.collection("highlightVideoUploads").single().asJsonObject["key"].asString }
            val stored = synchronized(server) { server.collection("s3Objects").map { it.asJsonObject }.single { it["key"].asString == key } }
            assertEquals(video.length(), Base64.getDecoder().decode(stored["content"].asString).size.toLong())
            // the uploaded video is the athlete's new highlight clip
            assertTrue(synchronized(server) { server.collection("highlightClips").any { it.asJsonObject["originVideo"]?.asJsonObject?.getAsJsonArray("video")?.get(0)?.asJsonObject?.get("path")?.asString == key } })
        } finally {
            s3.stop()
        }
    }

    /** The theme selector's row showing [name], scrolled into view (one row fills the screen). */
    private fun themeRow(list: RecyclerView, name: String): android.view.View = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
        list.scrollToPosition(position)
        JsSide.idle()
        list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { textOf(it).contains(name) }
    }

    private fun textOf(view: android.view.View): String = when (view) {
        is android.widget.TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { textOf(view.getChildAt(it)) }
        else -> ""
    }
}

/** Types [title] as the reel's title in the reel editor and waits until the editor keeps it. */
fun typeTitle(editor: Activity, title: String) {
    editor.findViewById<android.widget.EditText>(R.id.edittext_highlight_premium_reel_title).setText(title)
    Thread.sleep(1200) // the editor keeps a title once the typing has paused for a second
}
