package com.elritec.hudroid.feed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.elritec.hudroid.feed.reactions.ReactionsView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.models.db.Notification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * The feed part's jobs from the app's start: the JS side sets up the session of the seeded coach
 * (user 1001) and launches each compat feature; the screen shows what the stand-in server holds.
 */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    private val server = StandInServer().start()
    private val js = JsSide(server)

    @Before
    fun startTheApp() {
        js.start()
        js.setUpSession()
    }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper until every text shows on the screen, or fails with what it shows. */
    private fun waitForText(screen: Activity, vararg texts: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var shown = JsSide.screenText(screen)
        while (!texts.all { t -> shown.any { it.contains(t) } } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shown = JsSide.screenText(screen)
        }
        assertTrue("expected ${texts.toList()} on the screen, it shows $shown", texts.all { t -> shown.any { it.contains(t) } })
        return shown
    }

    @Test
    fun homeFeedShowsTheCardsOfTheFollowedOwnersNewestFirst() {
        val home = js.launch("compat-feed")

        waitForText(home, "Alex: 80-yard touchdown run", "Varsity: practice moved to 4 PM")
        // the list holds the whole first page: the coach's own posts and those of whom the coach
        // follows (Alex, the varsity team), not Jordan's
        val list = home.findViewById<ListView>(R.id.list)
        val cards = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? FeedContent)?.feedContentId }
        assertEquals(listOf("fc-1", "fc-2", "fc-4", "fc-5", "fc-6"), cards)
    }

    @Test
    fun tappingAReactionCountAddsTheUsersReactionOnTheServer() {
        val home = js.launch("compat-feed")
        waitForText(home, "Alex: 80-yard touchdown run")
        // Alex's card: two "fire" reactions from the seed, none from the coach
        val fire = views(home.window.decorView).filterIsInstance<ReactionsView.FeedReactionCountItemView>().single()

        fire.performClick()

        val deadline = System.currentTimeMillis() + 5_000
        while (coachReactions().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("FeedContent-fc-1 fire"), coachReactions())
    }

    private fun coachReactions() = server.collection("reactions").map { it.asJsonObject }
        .filter { it.get("feedUserId").asString == "User-1001" }
        .map { it.get("communityContentId").asString + " " + it.get("reaction").asString }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun profileShowsTheUsersOwnTimeline() {
        val home = js.launch("compat-profile")

        val shown = waitForText(home, "Casey Coach", "Coach: film session Friday")
        assertTrue(shown.none { it.contains("Alex: 80-yard touchdown run") })
    }

    @Test
    fun relatedProfileShowsTheTimelineOfTheUserNamedByTheJsSide() {
        val home = js.launch("compat-related-profile", mapOf("feedUserType" to "user", "relatedID" to "1003"))

        val shown = waitForText(home, "Jordan Runner", "Jordan: new personal best in the 400m")
        assertTrue(shown.none { it.contains("Coach: film session Friday") })
    }

    @Test
    fun notificationsListTheUsersOwnNewestFirstAndAFollowerOneOpensTheFollowersTimeline() {
        val home = js.launch("compat-notifications")
        waitForText(home, "Jordan Runner started following you")
        val list = home.findViewById<ListView>(R.id.list)
        val listed = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? Notification)?.notificationId }
        assertEquals(listOf("n-1", "n-2", "n-3"), listed)
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Notification)?.notificationId == "n-2" }

        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))

        waitForText(home, "Jordan: new personal best in the 400m")
        val deadline = System.currentTimeMillis() + 5_000
        while (!server.find("notifications", "notificationId", "n-2").get("isRead").asBoolean && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(server.find("notifications", "notificationId", "n-2").get("isRead").asBoolean)
    }
}
