package com.elritec.analytics

import org.robolectric.RuntimeEnvironment
import com.elritec.analytics.context.ContentOwner
import com.elritec.analytics.context.UserContext
import com.elritec.analytics.context.VideoContext
import com.elritec.analytics.context.VideoType
import com.elritec.analytics.events.ContentShareEvent
import com.elritec.analytics.videoview.VideoViewEventTracker
import com.snowplowanalytics.snowplow.Snowplow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HudlSnowPlowManagerTest {

    @Test
    fun eventsAndScreenViewsReachTheTracker() {
        val manager = HudlSnowPlowManager(RuntimeEnvironment.getApplication(), false)
        val share = ContentShareEvent("link", "highlight", null, 1200, true, null, "clipboard")

        manager.track(share, listOf(UserContext(7, "Coach", null)))
        manager.track(share)
        manager.trackScreen("Highlights", UserContext(7, "Coach", null))

        val tracker = Snowplow.getTracker(NAMESPACE)!!
        assertEquals(3L, tracker.emitter.dbCount)
        // the tracker is built once, on first use
        manager.track(share, emptyList())
        assertEquals(4L, Snowplow.getTracker(NAMESPACE)!!.emitter.dbCount)
    }

    @Test
    fun eventJsonCarriesSchemaAndData() {
        val json = JSONObject(ContentShareEvent("link", "highlight", null, 1200, true, null, "clipboard").toString())
        assertEquals("iglu:com.elritec/content_share_event/jsonschema/1-0-6", json.getString("schema"))
        val data = json.getJSONObject("data")
        assertEquals("link", data.getString("share_type"))
        assertEquals(1200, data.getInt("share_duration_ms"))
        assertTrue(data.getBoolean("is_success"))
    }

    @Test
    fun videoContextSendsTheTypeValueAndNestedOwner() {
        val context = VideoContext("v1", 90_000L, VideoType.OPPONENT_SCOUT, null, 3, null, "View", ContentOwner("t9", null))
        val data = context.data as Map<*, *>
        assertEquals("OpponentScout", data["video_type"])
        assertEquals(mapOf("team_id" to "t9", "user_id" to null), data["content_owner"])
    }

    @Test
    fun videoViewReportsTheVideoBeforeThePlaylist() {
        fun data(videoId: String?, playlistId: String?) = VideoViewEventTracker(
            false, "wide", null, "u1", "t1", videoId, null, "viewer", playlistId, "5.36"
        ).data as Map<*, *>

        val withVideo = data("v1", "p1")
        assertEquals("v1", withVideo["videoId"])
        assertFalse(withVideo.containsKey("playlistId"))

        val playlistOnly = data(null, "p1")
        assertEquals("p1", playlistOnly["playlistId"])
        assertFalse(playlistOnly.containsKey("videoId"))

        val neither = data(null, null)
        assertTrue(neither.containsKey("playlistId"))
        assertNull(neither["playlistId"])
    }
}
