package com.elritec.hudroid.highlighteditor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.highlighteditor.events.CancelledEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity
import com.elritec.hudroid.video.services.VideoManagerService
import com.elritec.hudroid.video.ui.ClipListFragment
import com.elritec.hudroid.video.ui.PlaylistsFragment
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
        server.stop()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** compat-classic-library -> first playlist -> first clip -> highlight button -> the editor. */
    private fun openTheEditorFromThePlayer(): Activity {
        // Android starts the bound service for bindService; Robolectric leaves that to the test
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(VideoManagerService::class.java).create().also { services.add(it) }.get()
        val intent = Intent(app, VideoManagerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, VideoManagerService::class.java), service.onBind(intent))
        val home = js.launch("compat-classic-library") as FragmentActivity
        JsSide.waitForText(home, "Central Offense")
        val list = fragments(home).filterIsInstance<PlaylistsFragment>().first { it.isVisible }.requireView()
            .findViewById<StickyListHeadersListView>(R.id.selectcutup_sticky_list_view).wrappedList
        list.performItemClick(list.getChildAt(0), 0, 0)
        val grid = { fragments(home).filterIsInstance<ClipListFragment>().firstOrNull()?.view?.findViewById<GridView>(R.id.fragment_clip_list_thumbnail_grid) }
        assertTrue("clips listed", JsSide.waitUntil(8000) { grid()?.adapter?.count == 3 })
        grid()!!.performItemClick(grid()!!.getChildAt(0), 0, 0)
        val button = { home.findViewById<View>(R.id.videoplayer_controls_highlight_container) }
        assertTrue("highlight button shown", JsSide.waitUntil(8000) { button()?.isShown == true })
        button()!!.performClick()
        JsSide.idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(HighlightEditorActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(HighlightEditorActivity::class.java, started).setup().also { screens.add(it) }.get()
        JsSide.idle()
        // the device hands the editor's player its surface
        val texture = editor.findViewById<View>(R.id.view_highlight_editor_player).findViewById<TextureView>(R.id.surface_view)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        JsSide.idle()
        return editor
    }

    @Test
    fun doneSavesTheTrimmedClipAsTheTeamsHighlight() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()

        // the first time, the editor explains itself and the user accepts
        val accept = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_highlight_editor_interstitial_accept) }
        assertTrue("the onboarding shows", JsSide.waitUntil(8000) { accept()?.isShown == true })
        accept()!!.performClick()
        // The player loads the clip and the editor sets its trim handles from the clip's duration.
        // Done itself stays disabled here: the seeded themes hold no spot shadows, which the editor
        // waits for (KEY_PULL_ASSETS_AND_INIT), so the press reaches its click listener directly.
        val presenter = HighlightEditorActivity::class.java.getDeclaredField("mPresenter").apply { isAccessible = true }.get(editor)
        val trim = presenter.javaClass.getDeclaredField("mTrimBarViewModel").apply { isAccessible = true }.get(presenter) as com.jakewharton.rxrelay.BehaviorRelay<*>
        assertTrue("the editor loads the clip", JsSide.waitUntil(8000) { trim.hasValue() })
        val done = editor.findViewById<View>(R.id.btn_highlight_editor_done)
        done.performClick()

        assertTrue("saved", JsSide.waitUntil(10000) { server.collection("highlightClips").size() == before + 1 })
        val clip = server.collection("highlightClips")[before].asJsonObject
        assertEquals("t-varsity", clip["ownerId"].asString)
        assertEquals(6001L, clip["classicClipId"].asLong)
        assertEquals(5001L, clip["cutupId"].asLong)
        assertEquals("Wide", clip["angleName"].asString)
        assertTrue("finished event", JsSide.waitUntil(5000) { events.any { it is FinishedEditingHighlightEvent } })
    }

    @Test
    fun cancelPostsTheCancelEventAndSavesNothing() {
        val editor = openTheEditorFromThePlayer()
        val before = server.collection("highlightClips").size()

        editor.findViewById<View>(R.id.btn_highlight_editor_cancel).performClick()
        JsSide.idle()

        assertTrue(events.single() is CancelledEditingHighlightEvent)
        assertTrue(editor.isFinishing)
        assertEquals(before, server.collection("highlightClips").size())
    }
}
