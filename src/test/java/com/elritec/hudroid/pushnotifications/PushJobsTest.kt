package com.elritec.hudroid.pushnotifications

import android.app.NotificationManager
import android.content.Context
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.notifications.FcmListenerService
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Push from the app's start: once the JS side has set up the coach's session, FCM hands a message or a
 * new token to the app's own messaging service ([FcmListenerService], declared in the manifest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushJobsTest.PlayServicesOnTheDevice::class])
class PushJobsTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js
    private val notifications = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(id: String, type: String, message: String, data: String = "{}") =
        RemoteMessage.Builder("sender@fcm").setMessageId("fcm-$id").setData(mapOf(
            "NotificationId" to id, "NotificationType" to type, "Title" to "Hudl", "Message" to message, "Data" to data)).build()

    @Test
    fun aFollowPushShowsOnceOnTheFeedChannelAndItsTapOpensTheFollowersTimeline() {
        val service = Robolectric.buildService(FcmListenerService::class.java).create().get()
        val followed = push("push-1", "FollowedByUser", "Jordan Runner started following you",
            """{"followerUserId":"1003","followerUserType":"user"}""")

        service.onMessageReceived(followed)
        service.onMessageReceived(followed)
        JsSide.idle()

        val shown = shadowOf(notifications).allNotifications
        assertEquals(1, shown.size)
        assertEquals("feed", shown[0].channelId)
        assertEquals("Jordan Runner started following you", shadowOf(shown[0]).contentText)
        val tap = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        JsSide.waitForText(js.show(tap), "Jordan Runner", "Jordan: new personal best in the 400m")
    }

    @Test
    fun aNewTokenRegistersTheDeviceWithTheServer() {
        val service = Robolectric.buildService(FcmListenerService::class.java).create().get()

        service.onNewToken("fcm-token-1")

        assertTrue(JsSide.waitUntil { PreferenceHelper.getSNSEndpointArn() != null })
        val endpoint = server.find("pushEndpoints", "token", "fcm-token-1")
        assertEquals("1001", endpoint.get("userId").asString)
        assertEquals(endpoint.get("endpointArn").asString, PreferenceHelper.getSNSEndpointArn())
    }

    /** The device has Google Play services (Robolectric's has no Play services package). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesOnTheDevice {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = 0
    }
}
