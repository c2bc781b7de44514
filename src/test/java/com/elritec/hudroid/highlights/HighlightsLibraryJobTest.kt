package com.elritec.hudroid.highlights

import android.widget.ListView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** compat-highlights-library opened from the start (JsSide) lists the athlete's highlights from the server. */
@RunWith(RobolectricTestRunner::class)
class HighlightsLibraryJobTest {
    private val server = StandInServer().start()
    private val js = JsSide(server)

    @After
    fun stopServer() = server.stop()

    @Test
    fun theLibraryShowsTheAthletesHighlightsNewestFirst() {
        js.start()
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library")
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        val deadline = System.currentTimeMillis() + 10000
        while (list.adapter == null || list.adapter.count == 0) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no highlight rows shown")
            JsSide.idle()
        }
        JsSide.idle()

        val text = JsSide.screenText(home)
        assertEquals(listOf("on Sep 12, 2026", "on Sep 5, 2026"), text.filter { it.startsWith("on ") })
    }

    /** The new-reel button opens the reel editor; it shows the server's enabled themes and the athlete's team from the server. */
    @Test
    fun theNewReelButtonOpensTheReelEditor() {
        js.start()
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library")
        JsSide.idle()
        home.findViewById<android.view.View>(R.id.fab_highlights_create_new).performClick()
        val editor = js.show(shadowOf(home).nextStartedActivity)
        val themes = editor.findViewById<RecyclerView>(R.id.recycler_highlight_premium_reel_theme_selector_list)
        val deadline = System.currentTimeMillis() + 10000
        while (JsSide.screenText(editor).none { it.startsWith("JV Football") } || themes.adapter?.itemCount != 2) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no team shown: " + JsSide.screenText(editor))
            JsSide.idle()
        }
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
        js.start()
        js.setUpSession("1002")
        val home = js.launch("compat-highlights-library") as androidx.fragment.app.FragmentActivity
        val list = home.findViewById<ListView>(R.id.list_highlights_list)
        org.junit.Assert.assertTrue("rows shown", JsSide.waitUntil(10000) { list.childCount > 0 })

        list.getChildAt(0).findViewById<android.view.View>(R.id.holder_highlights_row_menu).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_item_highlights_list_share))
        val apps = { home.supportFragmentManager.findFragmentByTag("shareHighlight")?.view?.findViewById<RecyclerView>(R.id.list_view_share_content) }
        org.junit.Assert.assertTrue("the share sheet lists the app", JsSide.waitUntil(10000) { apps()?.adapter?.itemCount == 1 })
        apps()!!.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY))
        apps()!!.layout(0, 0, 600, 400)
        apps()!!.getChildAt(0).performClick()
        JsSide.idle()

        val sent = shadowOf(home).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, sent.action)
        assertEquals("org.example.messages", sent.`package`)
        // the newest highlight (r-game-2) of athlete 1002
        assertEquals(true, sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("athlete/1002/highlights/r-game-2"))
    }
}
