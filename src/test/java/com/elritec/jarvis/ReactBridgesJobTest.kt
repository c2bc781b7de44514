package com.elritec.jarvis

import android.content.Context
import android.webkit.CookieManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.messaging.MessagingReactFragment
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.hudroid.practicescripts.PracticeScriptsReactFragment
import com.elritec.hudroid.react.HudlBetaReactActivity
import com.elritec.hudroid.react.HudlBrownfieldReactActivity
import com.elritec.hudroid.react.HudlBrownfieldReactFragment
import com.elritec.jarvis.brownfield.BrownfieldFeatureActivity
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The JS side's calls on the app's other native modules (from the app's package list, on the started
 * app with a session): the boundary module's features, cookies, usage logging, the messaging and
 * practice-scripts toolbars of their React fragments, and the React activities.
 */
@RunWith(RobolectricTestRunner::class)
class ReactBridgesJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js
    private val results = mutableListOf<Any?>()
    private val promise = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

    private fun call(module: String, method: String, vararg args: Any?) {
        js.runtime.callNativeMethod(module, method, *args)
        JsSide.idle()
    }

    @Test
    fun startFeatureOpensTheFeatureActivityWithItsLaunchOptions() {
        call("NativeBoundaryBridgeModule", "startFeature", "Roster", JavaOnlyMap.of("teamId", "t1", "activeOnly", true, "season", 2026.0))

        val feature = js.show(shadowOf(js.main.get()).nextStartedActivity) as BrownfieldFeatureActivity
        assertEquals("Roster", feature.title)
        val options = feature.intent.getBundleExtra("arg_launch_options")!!
        assertEquals("t1", options.getString("teamId"))
        assertTrue(options.getBoolean("activeOnly"))
        assertEquals(2026.0, options.getDouble("season"), 0.0)
    }

    @Test
    fun clearAllRemovesTheSharedCookies() {
        CookieManager.getInstance().setCookie("https://www.example.com", "session=abc")
        call("CookieManagerBridgeModule", "clearAll", promise)

        assertEquals(listOf<Any?>(true), results)
        assertFalse(CookieManager.getInstance().hasCookies())
    }

    @Test
    fun aUsageLineFromJsLandsInTheAppsLog() {
        call("LoggingBridgeModule", "logUsageWithMessage", "Roster", "Open", "roster opened from js")

        val logs = js.main.get().getDir("logs", Context.MODE_PRIVATE)
        val text = { logs.walk().filter { it.isFile }.joinToString("\n") { it.readText() } }
        assertTrue(text(), JsSide.waitUntil(5000) { text().contains("roster opened from js") })
    }

    private fun homeShowing(fragment: androidx.fragment.app.Fragment): HomeActivity {
        val home = js.launch("compat-feed") as HomeActivity
        home.forwardFragment(fragment)
        JsSide.idle()
        // the React fragment's host is the React context's current activity
        js.runtime.reactContext.onHostResume(home)
        return home
    }

    private fun ActionBar.showsBack() = displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    @Test
    fun theMessagingModuleTitlesTheComposerAndOpensAVideo() {
        val messaging = MessagingReactFragment.newInstance()
        val home = homeShowing(messaging)

        call("MessagingBridgeModule", "showComposerToolbar", "New message")
        call("MessagingBridgeModule", "enableComposerSendIcon", true)
        assertEquals("New message", home.supportActionBar!!.title)
        assertTrue(home.supportActionBar!!.showsBack())
        assertTrue(messaging.isComposerSendEnabled)

        call("MessagingBridgeModule", "openVideoPlayerFor", "v42")
        val player = shadowOf(home).nextStartedActivity
        assertEquals(BasicPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("v42", player.getStringExtra("videoId"))
    }

    @Test
    fun thePracticeScriptsModuleTitlesItsToolbar() {
        val home = homeShowing(PracticeScriptsReactFragment.newInstance())

        call("PracticeScriptsBridgeModule", "updateToolbar", "Practice Scripts", false)
        assertEquals("Practice Scripts", home.supportActionBar!!.title)
        assertFalse(home.supportActionBar!!.showsBack())
    }

    @Test
    fun theReactActivitiesStartWithTheirReactViews() {
        HudlBrownfieldReactActivity.start(js.main.get(), "Roster")
        val brownfield = js.show(shadowOf(js.main.get()).nextStartedActivity) as HudlBrownfieldReactActivity
        assertTrue(brownfield.activeFragment is HudlBrownfieldReactFragment)
        assertTrue(brownfield.supportFragmentManager.fragments.contains(brownfield.activeFragment))

        HudlBetaReactActivity.start(js.main.get())
        val beta = js.show(shadowOf(js.main.get()).nextStartedActivity) as AppCompatActivity
        assertFalse(beta.isFinishing)
        assertTrue(beta.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is ReactRootView)
    }
}
