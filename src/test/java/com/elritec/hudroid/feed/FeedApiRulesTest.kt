package com.elritec.hudroid.feed

import com.elritec.base.clients.api.rest.FeedApiClient
import com.elritec.base.models.community.logging.LogBaseCommContentProperties
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.library.api.ApiModule
import com.elritec.network.HudlHttpClient
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.HudlRequest
import com.elritec.network.interfaces.RetryPolicy
import com.elritec.network.interfaces.UriProvider
import com.elritec.testing.MainLooperWait.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer
import java.util.Date

/**
 * The rules the feed jobs rest on, through the app's own feed client (as Koin's ApiModule binds it)
 * against the stand-in server: the home timeline pages by date, a reaction toggles, notifications
 * page and are marked read, follow/unfollow changes the user's timeline and counts.
 */
@RunWith(RobolectricTestRunner::class)
class FeedApiRulesTest {
    private lateinit var server: StandInServer
    private lateinit var feed: FeedApiClient

    private val coach = FeedUserIdDto(FeedUserType.User, "1001")
    private val runner = FeedUserIdDto(FeedUserType.User, "1003")

    @Before
    fun setUp() {
        server = StandInServer().start()
        val base = server.baseUrl()
        val uris = object : UriProvider {
            override fun getApiUrl(level: HudlApiLevelType) =
                base + if (level == HudlApiLevelType.V3) UriProvider.API_V3_URI else UriProvider.API_V2_URI
            override fun getApiUrl() = getApiUrl(UriProvider.DEFAULT_API_LEVEL)
            override fun getApiBaseUrl() = base
        }
        val client = HudlHttpClient.Builder("com.elritec.hudroid", "5.36", "token-coach-1001")
            .setUriProvider(uris)
            .setLogoutResponder { }
            .setRetryPolicy(RetryPolicy(2, 1000, 30000))
            .build(RuntimeEnvironment.getApplication())
        loadKoinModules(module(override = true) { single<HttpClient> { client } })
        feed = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun <T> run(request: HudlRequest<T>): T? {
        val response = offMainThread { request.execute() }
        assertNull("error from ${response.path}: ${response.error}", response.error)
        return response.response
    }

    @Test
    fun homeTimelinePagesByTheDateOfTheLastCardAndShowsOnlyFollowedOwners() {
        val first = run(feed.getHomeTimelineBefore(Date(), 2))!!
        assertEquals(listOf("fc-1", "fc-2"), first.map { it.content.feedContentId })

        val second = run(feed.getHomeTimelineBefore(first.last().content.dateCreated, 2))!!
        // fc-3 belongs to a user the coach does not follow
        assertEquals(listOf("fc-4", "fc-5"), second.map { it.content.feedContentId })

        val third = run(feed.getHomeTimelineBefore(second.last().content.dateCreated, 2))!!
        assertEquals(listOf("fc-6", "fc-7"), third.map { it.content.feedContentId })
        assertTrue(run(feed.getHomeTimelineBefore(third.last().content.dateCreated, 2))!!.isEmpty())

        val card = first[0]
        assertEquals("Alex Athlete", card.feedUsers.single().nameComponents["n"])
        assertEquals(2L, card.reactions["fire"]!!.count)
    }

    @Test
    fun aReactionTogglesOnAndOffAndIsCountedOnce() {
        val props = LogBaseCommContentProperties()
        run(feed.addReaction("1-fc-2", null, "heart", props, null))
        run(feed.addReaction("1-fc-2", null, "heart", props, null))

        var card = run(feed.getSingleContentTimeline("fc-2"))!!
        assertEquals(listOf("heart"), card.currentUserReactions)
        assertEquals(1L, card.reactions["heart"]!!.count)
        assertEquals(listOf("heart"), run(feed.getReactionsForContentAndUser("1-fc-2", coach))!!.reactions)

        run(feed.deleteReaction("1-fc-2", null, "heart", props))

        card = run(feed.getSingleContentTimeline("fc-2"))!!
        assertTrue(card.currentUserReactions.isEmpty())
        assertFalse(card.reactions.containsKey("heart"))
    }

    @Test
    fun notificationsPageNewestFirstAndReadMarksAreKept() {
        val first = run(feed.getNotifications(2, null))!!
        assertEquals(listOf("n-1", "n-2"), first.map { it.notificationId })
        assertFalse(first[0].isRead)
        assertEquals("Alex Athlete", first[0].author.nameComponents["n"])
        assertTrue("the coach follows Alex", first[0].isFollowingAuthor)

        val next = run(feed.getNotifications(2, first.last().dateCreated))!!
        assertEquals(listOf("n-3"), next.map { it.notificationId })

        run(feed.readNotification("n-1"))
        run(feed.readNotifications(listOf("n-2")))
        assertTrue(run(feed.getNotifications(10, null))!!.all { it.isRead })
    }

    @Test
    fun anotherUsersNotificationCannotBeMarkedRead() {
        val response = offMainThread { feed.readNotification("n-4").execute() }
        assertNotNull(response.error)
    }

    @Test
    fun followingAUserPutsTheirCardsInTheHomeTimelineAndCountsTheFollower() {
        assertFalse(run(feed.isFollowing(runner))!!)
        val before = run(feed.getFeedUser(runner, true))!!.followersCount

        run(feed.followUser(runner, emptyMap(), LogBaseCommContentProperties()))

        assertTrue(run(feed.isFollowing(runner))!!)
        assertEquals(before + 1, run(feed.getFeedUser(runner, true))!!.followersCount)
        assertTrue(run(feed.getHomeTimelineBefore(Date(), 10))!!.any { it.content.feedContentId == "fc-3" })
        val followers = run(feed.getFollowers(runner, 10, Date(), true))!!
        assertEquals(listOf("1001"), followers.map { it.followerId.relatedId })

        run(feed.unfollowUser(runner, emptyMap(), LogBaseCommContentProperties()))
        assertFalse(run(feed.isFollowing(runner))!!)
    }
}
