package com.elritec.hudroid.video.utilities

import com.elritec.hudroid.JsSide
import com.elritec.base.clients.api.rest.VideoApiClient
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.services.UserService
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.video.events.WatchingClipChangedEvent
import com.elritec.library.api.rest.HttpVideoApiClient
import com.elritec.network.HudlHttpClient
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.RetryPolicy
import com.elritec.network.interfaces.UriProvider
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer

/** The video manager's usage tracking: seconds watched are posted as clip views to the server. */
@RunWith(RobolectricTestRunner::class)
class ClipUsageTrackerTest {
    private lateinit var server: StandInServer
    private val bus = EventBus()

    @Before
    fun setUp() {
        server = StandInServer().start()
        val base = server.baseUrl()
        val uris = object : UriProvider {
            override fun getApiUrl(level: HudlApiLevelType) = base + UriProvider.API_V2_URI
            override fun getApiUrl() = getApiUrl(UriProvider.DEFAULT_API_LEVEL)
            override fun getApiBaseUrl() = base
        }
        val client = HudlHttpClient.Builder("com.elritec.hudroid", "7.21.0", "token-coach-1001")
            .setUriProvider(uris)
            .setRetryPolicy(RetryPolicy(2, 1000, 30000))
            .build(RuntimeEnvironment.getApplication())
        val user = User().apply { userId = "1001"; token = "token-coach-1001" }
        val session = SessionManager(object : UserService {
            override val currentUser: User? = user
            override fun setNoCurrentUser() {}
            override fun findById(userId: String): User? = null
        }).apply { this.user = user }
        loadKoinModules(module(override = true) {
            single { session }
            single { bus }
            single<VideoApiClient> { HttpVideoApiClient(client) }
        })
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Lets the tracking thread count, then stops the tracker, which posts what is left. */
    private fun watchAndStop(tracker: ClipUsageTracker, millis: Long): List<Map<String, String>> {
        Thread.sleep(millis)
        tracker.destroy()
        JsSide.waitUntil(5000) { server.collection("clipViews").size() > 0 }
        Thread.sleep(100)
        return server.collection("clipViews").map { e ->
            e.asJsonObject.entrySet().associate { it.key to it.value.asString }
        }
    }

    @Test
    fun secondsWatchedOfTheCurrentClipArePostedAsAClipView() {
        val tracker = ClipUsageTracker()
        bus.post(WatchingClipChangedEvent("c-11", "p-5"))
        tracker.startWatchingNewClip()

        val views = watchAndStop(tracker, 2500)

        assertEquals(1, views.size)
        assertEquals("c-11", views[0]["clipId"])
        assertEquals("p-5", views[0]["cutupId"])
        assertEquals("1001", views[0]["userId"])
        assertTrue(views[0]["seconds"]!!.toInt() in 1..3)
    }

    @Test
    fun aClipRepeatedMoreThanFiveTimesStopsCountingUntilANewClipStarts() {
        val tracker = ClipUsageTracker()
        bus.post(WatchingClipChangedEvent(null, ""))
        tracker.startWatchingNewClip()
        repeat(6) { tracker.clipRepeated() }
        Thread.sleep(1500)
        // a paused clip does not count either
        tracker.startWatchingNewClip()
        tracker.clipPaused()

        val views = watchAndStop(tracker, 1500)

        assertEquals(0, views.size)
    }
}
