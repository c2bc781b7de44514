package com.elritec.hudroid.feed

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.elritec.hudroid.feed.reactions.ReactionsView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.tap
import com.elritec.hudroid.R
import com.elritec.hudroid.feed.immersive.ImmersiveFeedContentAdapter
import com.elritec.hudroid.feed.immersive.ImmersiveFeedListItemViewModel
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.models.db.Notification
import android.webkit.WebView
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.feed.ui.HudlLinkWebViewFragment
import com.elritec.hudroid.feed.ui.TimelineFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The feed part's jobs from the app's start: the JS side sets up the session of the seeded coach
 * (user 1001) and launches each compat feature; the screen shows what the stand-in server holds.
 */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    private fun waitForText(screen: Activity, vararg texts: String) = JsSide.waitForText(screen, *texts)

    @Test
    fun homeFeedShowsTheCardsOfTheFollowedOwnersNewestFirst() {
        val home = js.launch("compat-feed")

        waitForText(home, "Alex: 80-yard touchdown run", "Varsity: practice moved to 4 PM")
        // the list holds the whole first page: the coach's own posts and those of whom the coach
        // follows (Alex, the varsity team), not Jordan's
        val list = home.findViewById<ListView>(R.id.list)
        val cards = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? FeedContent)?.feedContentId }
        assertEquals(listOf("fc-1", "fc-2", "fc-4", "fc-5", "fc-6", "fc-7"), cards)
    }

    @Test
    fun tappingAReactionCountAddsTheUsersReactionOnTheServer() {
        val home = js.launch("compat-feed")
        waitForText(home, "Alex: 80-yard touchdown run")
        // Alex's card: two "fire" reactions from the seed, none from the coach
        val fire = views(home.window.decorView).filterIsInstance<ReactionsView.FeedReactionCountItemView>().single()

        fire.tap()

        JsSide.waitUntil(5_000) { coachReactions().isNotEmpty() }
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
        waitForText(home, "Jordan Runner started following you", "Alex Athlete reacted to your post")
        val list = home.findViewById<ListView>(R.id.list)
        val listed = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? Notification)?.notificationId }
        assertEquals(listOf("n-1", "n-2", "n-3"), listed)
        fun row(id: String) = list.getChildAt((0 until list.adapter.count)
            .first { (list.adapter.getItem(it) as? Notification)?.notificationId == id } - list.firstVisiblePosition)
        // the author's name, then the seeded message (a reaction's from its message parts, with the reaction's icon)
        assertEquals("Alex Athlete reacted to your post", row("n-1").findViewById<TextView>(R.id.text_message).text.toString())
        assertEquals(View.VISIBLE, row("n-1").findViewById<View>(R.id.view_generic_image).visibility)
        assertEquals("Jordan Runner started following you", row("n-2").findViewById<TextView>(R.id.text_message).text.toString())

        row("n-2").tap()

        waitForText(home, "Jordan: new personal best in the 400m")
        JsSide.waitUntil(5_000) { server.find("notifications", "notificationId", "n-2").get("isRead").asBoolean }
        assertTrue(server.find("notifications", "notificationId", "n-2").get("isRead").asBoolean)
    }

    @Test
    fun aLinkWebViewOpenedWithItsNavigationArgumentsLoadsTheLinkSignedIn() {
        val home = js.launch("compat-feed")
        waitForText(home, "Alex: 80-yard touchdown run")
        // the arguments as the navigation graph's directions carry them
        val link = HudlLinkWebViewFragment().apply {
            arguments = TimelineFragmentDirections.toHudlLinkWebViewFragment("/schedule/t-varsity", "t-varsity").arguments
        }
        (home as HomeActivity).forwardFragment(link)
        var page: WebView? = null
        JsSide.waitUntil { page = views(home.window.decorView).filterIsInstance<WebView>().firstOrNull(); page != null }
        val url = shadowOf(page).lastLoadedUrl ?: ""
        assertTrue(url, url.contains("/webviewrouter/t-varsity?token=") && url.endsWith("&forward=%2Fschedule%2Ft-varsity"))
    }

    @Test
    fun sharingACardSendsItsLinkToTheAppChosenInTheShareSheetAndLogsTheShare() {
        // the device has one app that takes shared text
        val messenger = ResolveInfo().apply {
            nonLocalizedLabel = "Messenger"
            activityInfo = ActivityInfo().apply {
                packageName = "org.example.messenger"
                name = "org.example.messenger.ShareActivity"
                exported = true
                applicationInfo = ApplicationInfo().apply { packageName = "org.example.messenger" }
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), messenger)
        val home = js.launch("compat-feed")
        waitForText(home, "Varsity: practice moved to 4 PM")

        cardRow(home, "fc-6").findViewById<View>(R.id.btn_share).tap()
        var sheet: ShareContentBottomSheetDialogFragment? = null
        JsSide.waitUntil { sheet = fragments((home as FragmentActivity).supportFragmentManager.fragments)
            .filterIsInstance<ShareContentBottomSheetDialogFragment>().firstOrNull(); sheet?.dialog != null }
        val apps = sheet!!.dialog!!.findViewById<RecyclerView>(R.id.list_view_share_content)
        JsSide.waitUntil { apps.childCount > 0 }
        apps.getChildAt(0).tap()

        val sent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("org.example.messenger", sent.`package`)
        assertEquals("Check out this link: https://www.hudl.example/varsity/game-day", sent.getStringExtra(Intent.EXTRA_TEXT))
        JsSide.waitUntil(5_000) { server.collection("communityContentLogs").any { it.asJsonObject.get("kind").asString == "share" } }
        val logged = server.collection("communityContentLogs").map { it.asJsonObject }.single { it.get("kind").asString == "share" }
        assertTrue(logged.get("communityContentId").asString, logged.get("communityContentId").asString.endsWith("fc-6"))
    }

    @Test
    fun aHighlightLinkOpensTheImmersiveFeedOnThatVideoFollowedByItsRecommendations() {
        // the JS side hands over a shared highlight link of Alex (user type 3, user 1002)
        js.post("onHandleCompatDeepLink", mapOf("url" to "https://www.example.org/video/3/1002/hv1"))
        val home = js.show(shadowOf(js.main.get()).nextStartedActivity)

        // the linked video's card: its owner (whom the coach follows), title, views and Jordan's one reaction
        val shown = waitForText(home, "Alex Athlete: Central game highlights", "120 views", "1 reaction")
        assertTrue(shown.containsAll(listOf("Alex Athlete", "Unfollow")))
        // the first page of 4: the linked video, Alex's other one, then the others newest first; as the
        // list nears its end the next page (after those 4) brings the older one; the removed clip never
        val adapter = home.findViewById<RecyclerView>(R.id.list_immersive_feed_content).adapter as ImmersiveFeedContentAdapter
        JsSide.waitUntil { adapter.itemCount == 5 }
        assertEquals(listOf("Alex Athlete: Central game highlights", "Alex Athlete: North game highlights",
            "Varsity Football: week 1 top plays", "Jordan Runner: 400m personal best", "Jordan Runner: relay anchor leg"),
            immersiveTitles(adapter))
    }

    @Test
    fun theImmersiveFeedsReactButtonOffersTheReactionsAndTheChosenOneReachesTheServer() {
        js.post("onHandleCompatDeepLink", mapOf("url" to "https://www.example.org/video/3/1002/hv1"))
        val home = js.show(shadowOf(js.main.get()).nextStartedActivity)
        waitForText(home, "Alex Athlete: Central game highlights")
        val list = home.findViewById<RecyclerView>(R.id.list_immersive_feed_content)

        list.getChildAt(0).findViewById<View>(R.id.btn_fc_reactions_react).tap()
        // the reactions pop over the button; the user picks "fire"
        val popover = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popover.isShowing)
        popover.contentView.findViewWithTag<View>("fire").tap()

        JsSide.waitUntil(5_000) { coachReactions().isNotEmpty() }
        assertEquals(1, coachReactions().size)
        assertTrue(coachReactions().single(), coachReactions().single().contains("hv1") && coachReactions().single().endsWith(" fire"))
    }

    @Test
    fun tappingAVideoCardOpensTheImmersiveFeedOnItFollowedByItsRecommendationsAndMovesOnWhenItEnds() {
        val home = js.launch("compat-feed")
        val immersive = openTheVideoCard(home)
        assertEquals(listOf("Alex Athlete: North game highlights", "Alex Athlete: Central game highlights",
            "Varsity Football: week 1 top plays", "Jordan Runner: 400m personal best", "Jordan Runner: relay anchor leg"),
            immersiveTitles(immersive.adapter as ImmersiveFeedContentAdapter))
        val at = { (immersive.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
        // the first video plays to its end: the list moves on to the next one
        assertTrue(JsSide.waitUntil(20_000, clockStepMs = 500) { at() == 1 })
    }

    @Test
    fun theVideoCardsFullScreenPlayerShowsItsReplayButtonAtTheVideosEnd() {
        val home = js.launch("compat-feed")
        val card = openTheVideoCard(home).findViewHolderForAdapterPosition(0)!!.itemView
        // the playing card's full-screen button opens the full-screen player, which the device hands its surface
        card.findViewById<View>(R.id.button_full_screen).tap()
        JsSide.idle()
        val player = fragments((home as FragmentActivity).supportFragmentManager.fragments).last().requireView()
        handTheSurface(home, player)
        // at the video's end the replay button shows in place of play, and takes the tap that plays it again
        val replay = player.findViewById<View>(R.id.button_replay)
        assertTrue(JsSide.waitUntil(20_000, clockStepMs = 500, frames = home) { replay.isShown && replay.width > 0 && replay.height > 0 })
        replay.tap()
        assertTrue(JsSide.waitUntil(clockStepMs = 100) { replay.visibility != View.VISIBLE })
    }

    /** Alex's shared video card (community video hv2): its picture opens the immersive feed, whose first card plays. */
    private fun openTheVideoCard(home: Activity): RecyclerView {
        waitForText(home, "Alex: 80-yard touchdown run")
        cardRow(home, "fc-7").findViewById<View>(R.id.image).tap()
        var immersive: RecyclerView? = null
        JsSide.waitUntil { immersive = home.findViewById(R.id.list_immersive_feed_content); immersive?.adapter?.itemCount == 5 }
        handTheSurface(home, immersive!!)
        return immersive!!
    }

    /** The device hands the player in [view] its surface (once the window is drawn, as the device draws its frames). */
    private fun handTheSurface(home: Activity, view: View) {
        var texture: android.view.TextureView? = null
        JsSide.waitUntil(frames = home) { texture = view.findViewById(R.id.surface_view); texture?.surfaceTextureListener != null }
        texture!!.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 320, 180)
    }

    /** The feed's row of the card [id], scrolled to once the list holds it. */
    private fun cardRow(home: android.app.Activity, id: String): View {
        val list = home.findViewById<ListView>(R.id.list)
        val row = { (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as? FeedContent)?.feedContentId == id } }
        JsSide.waitUntil { row() != null }
        list.setSelection(row()!!)
        JsSide.idle()
        return list.getChildAt(row()!! - list.firstVisiblePosition)
    }

    private fun immersiveTitles(adapter: ImmersiveFeedContentAdapter) =
        (0 until adapter.itemCount).map { (adapter.getContentAtPosition(it).get() as ImmersiveFeedListItemViewModel).videoTitle }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.flatMap { fragments(it.childFragmentManager.fragments) }
}
