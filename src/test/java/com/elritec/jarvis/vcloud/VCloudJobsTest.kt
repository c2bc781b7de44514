package com.elritec.jarvis.vcloud

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.models.enums.BroadcastStartStatus
import com.brivaza.bfsdk.player.PlayerState
import com.brivaza.bfsdk.player.listeners.PlayerEventListener
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.player.ui.OverlayData
import com.brivaza.bfsdk.service.SERVICE_CONNECTION_BINDING_ACTION
import com.brivaza.bfsdk.service.VCloudPlayerService
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The JS side's broadcast calls on the app's own VCloud module (from the app's package list, on the
 * started app): connect, check access, start a broadcast whose VMAP comes from the stand-in CMS.
 */
@RunWith(RobolectricTestRunner::class)
class VCloudJobsTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js
    private val service = Robolectric.buildService(VCloudPlayerService::class.java).create()
    private lateinit var binder: VCloudPlayerService.LocalBinder
    private val results = mutableListOf<Any?>()

    @Before
    fun startTheAppAndConnect() {
        val app = js.main.get().application
        // the device starts the bound service; Robolectric is told which binder it hands out
        val bindIntent = Intent(app, VCloudPlayerService::class.java).setAction(SERVICE_CONNECTION_BINDING_ACTION)
        binder = service.get().onBind(bindIntent) as VCloudPlayerService.LocalBinder
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, ComponentName(app, VCloudPlayerService::class.java), binder)
        call("createConnection", "broadcast-job")
    }

    @After
    fun stop() {
        call("disposeConnection", "broadcast-job")
        service.destroy()
    }

    private fun promise() = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

    private fun call(method: String, vararg args: Any?) {
        val before = results.size
        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", method, *args, promise())
        JsSide.waitUntil(10_000) { results.size > before }
    }

    private fun broadcast(id: Int, requireLogin: String) = JavaOnlyMap.of(
        "title", "Central vs North", "id", id, "siteTitle", "Central High", "domain", server.baseUrl().removePrefix("http://").trimEnd('/'),
        "requireLogin", requireLogin, "nowPlayingPosterImageURL", "", "posterImageURL", "", "isRegionBlocking", false, "isLiveBroadcast", true
    )

    /** Checks the access to broadcast [id], starts it and answers the content that its player is given. */
    private fun play(id: Int, requireLogin: String, token: String?): String {
        call("checkBroadcastAccess", "broadcast-job", "key", token, broadcast(id, requireLogin))
        assertEquals(results.last().toString(), true, (results.last() as ReadableMap).getBoolean("isAuthorized"))

        val played = mutableListOf<String>()
        binder.mediaSession!!.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                played += mediaItem?.localConfiguration?.uri.toString()
            }
        })
        call("startBroadcast", "broadcast-job")
        JsSide.waitUntil(10_000) { played.isNotEmpty() }
        assertEquals(true, binder.mediaSession!!.player.playWhenReady)
        return played.last()
    }

    @Test
    fun aFreeBroadcastIsAllowedAndPlaysTheContentOfItsVmap() {
        assertEquals("https://cdn.example/live/1.m3u8", play(1, "no", null))
    }

    @Test
    fun aLoginBroadcastPlaysForASignedInFanOfItsSite() {
        assertEquals("https://cdn.example/live/3.m3u8", play(3, "login", "fan-access-token"))
    }

    @Test
    fun aPayPerViewBroadcastWithoutAUserIsRefused() {
        call("checkBroadcastAccess", "broadcast-job", "key", null, broadcast(2, "ppv"))

        val status = results.last() as ReadableMap
        assertEquals(false, status.getBoolean("isAuthorized"))
        assertEquals(BFAlertCode.userCurrentlyNotLoggedIn.code, status.getInt("errorCode"))
    }

    @Test
    fun aPayPerViewBroadcastStartedWithoutAUserAlertsOnce() {
        val alerts = mutableListOf<BFAlertCode>()
        binder.addPlayerEventListener(object : PlayerEventListener {
            override fun postAlert(alert: BFAlertCode) { alerts += alert }
            override fun postOverlayData(overlayData: OverlayData?) {}
            override fun postValue(forId: Int, value: Boolean) {}
        })
        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "startBroadcastWhenReady", "broadcast-job", "key", null, broadcast(2, "ppv"), promise())
        JsSide.waitUntil(10_000, clockStepMs = 100) { alerts.isNotEmpty() }

        assertEquals(listOf(BFAlertCode.userCurrentlyNotLoggedIn), alerts)
    }

    /** The JS side checks and starts the free broadcast; returns its player once it holds the stream. */
    private fun startFreeBroadcast(): Player {
        call("checkBroadcastAccess", "broadcast-job", "key", null, broadcast(1, "no"))
        call("startBroadcast", "broadcast-job")
        val player = binder.mediaSession!!.player
        JsSide.waitUntil(10_000) { player.currentMediaItem != null }
        return player
    }

    @Test
    fun theJsSidePausesPlaysAndSeeksTheBroadcast() {
        call("checkBroadcastAccess", "broadcast-job", "key", null, broadcast(1, "no"))
        call("startBroadcast", "broadcast-job")
        val player = binder.mediaSession!!.player
        JsSide.waitUntil(10_000) { player.currentMediaItem != null }

        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "pause", "broadcast-job")
        assertEquals(false, player.playWhenReady)
        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "play", "broadcast-job")
        assertEquals(true, player.playWhenReady)
        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "seekTo", "broadcast-job", 12.9)
        // the JS side's seconds reach the player as milliseconds
        assertEquals(12_900L, player.currentPosition)
    }

    @Test
    fun aBroadcastStartedWhenReadyAnswersTheJsSide() {
        js.runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "startBroadcastWhenReady", "broadcast-job", "key", null, broadcast(1, "no"), promise())

        assertTrue(JsSide.waitUntil(10_000, clockStepMs = 100) { results.size == 2 })
        assertEquals(null, results.last())
    }

    @Test
    fun theBroadcastViewPausesThePlayingBroadcast() {
        val player = startFreeBroadcast()

        // the JS element <VCloudPlayerView connectionID="broadcast-job" isPlaying={false}/>
        js.runtime.createView("VCloudPlayerView", JavaOnlyMap.of("connectionID", "broadcast-job", "isPlaying", false))
        assertEquals(false, player.playWhenReady)
    }

    @Test
    fun theAdContainerStaysHiddenWhenTheAppComesBackWithoutAnAd() {
        val ads = js.runtime.createView("VCloudAdContainerView", JavaOnlyMap.of("connectionID", "broadcast-job"))
        js.runtime.reactContext.onHostPause()
        js.runtime.reactContext.onHostResume(js.main.get())

        assertEquals(View.GONE, ads.visibility)
    }

    @Test
    fun aSecondViewerPastTheOrdersLimitIsRefused() {
        // the fan buys the pay-per-view broadcast for one viewer (the stand-in CMS holds no purchase of its own)
        server.insert("bfPurchases", com.google.gson.JsonParser.parseString("""{"token": "fan-access-token", "broadcast_id": 2,
            "order_number": "ord-77", "concurrent_viewers": 1, "timeout": 60, "heartbeat_interval": 30}""").asJsonObject)
        call("checkBroadcastAccess", "broadcast-job", "key", "fan-access-token", broadcast(2, "ppv"))
        assertEquals(results.last().toString(), true, (results.last() as ReadableMap).getBoolean("isAuthorized"))

        // the same account on another device: that player has its own device id
        js.main.get().getSharedPreferences(BFCache.PREF_KEY, Context.MODE_PRIVATE).edit().remove("DEVICE_GUID").commit()
        call("createConnection", "second-viewer")
        call("checkBroadcastAccess", "second-viewer", "key", "fan-access-token", broadcast(2, "ppv"))
        call("disposeConnection", "second-viewer")

        val status = results[results.size - 2] as ReadableMap
        assertEquals(false, status.getBoolean("isAuthorized"))
        assertEquals(BFAlertCode.tooManyUsersOnAccount.code, status.getInt("errorCode"))
    }

    @Test
    fun aLiveBroadcastWhoseStateFileSaysStoppedEndsItsStream() {
        call("checkBroadcastAccess", "broadcast-job", "key", null, broadcast(1, "no"))
        call("startBroadcast", "broadcast-job")
        JsSide.waitUntil(10_000) { binder.mediaSession!!.player.currentMediaItem != null }

        // the broadcast stops on the CMS; the service's live state machine reads the state file 5 s into the stream
        server.find("bfBroadcasts", "id", "1").addProperty("status", "X")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // a copy taken while the server, which records each fetch on its own thread, holds its data still
        val fetches = { name: String -> synchronized(server) { server.collection(name).map { it.asJsonObject } } }
        assertTrue(fetches("bfStateFetches").toString(), JsSide.waitUntil(10_000) { fetches("bfStateFetches").any { it.get("status").asString == "X" } })

        // it ends the stream: instead of polling the state file again in 20 s it goes back to the
        // broadcast's VMAP (5 s after it has read the state file, on the device clock, which moves in
        // small steps so as to stay short of the next 20 s poll)
        val vmapsBefore = fetches("bfVmapFetches").size
        assertTrue(JsSide.waitUntil(10_000, clockStepMs = 100) { fetches("bfVmapFetches").size > vmapsBefore })
    }

    @Test
    fun aStateListenerTheClientRemovedHearsNoMoreOfThePlayer() {
        startFreeBroadcast()
        val heard = mutableListOf<String>()
        fun listener(name: String) = object : StateChangeListener {
            override fun onStateChange(previousState: PlayerState, currentState: PlayerState) { heard += name }
        }
        val removed = listener("removed")
        binder.addStateChangeListener(listener("kept"))
        binder.addStateChangeListener(removed)
        binder.removeStateChangeListener(removed)

        // a media controller stops the session's player and prepares it again: its states reach the kept listener only
        val player = binder.mediaSession!!.player
        player.stop()
        player.prepare()
        assertTrue(JsSide.waitUntil(10_000) { "kept" in heard })
        assertEquals(false, "removed" in heard)
    }

    @Test
    fun aStartAskedForWhileTheVmapIsRefreshingIsTakenUpOnceItIsIn() {
        startFreeBroadcast()
        // the broadcast stops on the CMS: the state file read 5 s into the stream says so, and the live state
        // machine asks for the VMAP again 5 s later
        server.find("bfBroadcasts", "id", "1").addProperty("status", "X")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(JsSide.waitUntil(10_000) { synchronized(server) { server.collection("bfStateFetches").any { it.asJsonObject.get("status").asString == "X" } } })

        // the CMS holds its answer (the server waits for its data) while the JS side asks to start the broadcast
        synchronized(server) {
            assertTrue(JsSide.waitUntil(10_000, clockStepMs = 100) { binder.getBroadcastStartStatus() == BroadcastStartStatus.LoadingVmap })
            call("startBroadcast", "broadcast-job")
            shadowOf(Looper.getMainLooper()).idle()
        }

        // once the VMAP is in, the start is played: the player is given the broadcast's content again
        val played = mutableListOf<String>()
        binder.mediaSession!!.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                played += mediaItem?.localConfiguration?.uri.toString()
            }
        })
        assertTrue(played.toString(), JsSide.waitUntil(10_000) { "https://cdn.example/live/1.m3u8" in played })
    }
}
