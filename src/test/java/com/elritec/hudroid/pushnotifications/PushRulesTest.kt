package com.elritec.hudroid.pushnotifications

import android.app.NotificationManager
import android.content.Context
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.core.models.PushNotificationId
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.notifications.FcmListenerService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the push jobs rest on: a channel per type, one notification per id, what is dropped, token turnover. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushJobsTest.PlayServicesOnTheDevice::class])
class PushRulesTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js
    private val notifications = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun service() = Robolectric.buildService(FcmListenerService::class.java).create().get()

    private fun push(data: Map<String, String>) = RemoteMessage.Builder("sender@fcm").setData(data).build()

    private fun push(id: String, type: String) =
        push(mapOf("NotificationId" to id, "NotificationType" to type, "Message" to "message $id"))

    @Test
    fun eachTypeGoesToItsChannelAndAnIdAlreadyInTheTableIsNotShownAgain() {
        js.setUpSession()
        val service = service()

        listOf(push("a", "Message"), push("b", "ManagedEntityPermissionUpdate"), push("c", "NewReaction"),
            push("d", "HighlightReelRendered"), push("e", "SomethingNew"), push("a", "Message"), push("c", "NewReaction"))
            .forEach { service.onMessageReceived(it) }
        JsSide.idle()

        val shown = shadowOf(notifications).allNotifications
        assertEquals(listOf("messages", "library", "feed", "highlights", "default"), shown.map { it.channelId })
        assertEquals(listOf("message a", "message b", "message c", "message d", "message e"), shown.map { shadowOf(it).contentText })
        assertTrue(listOf("a", "b", "c", "d", "e").all { PushNotificationId.getDao().idExists(it) })
    }

    @Test
    fun aPushWithoutIdTypeOrMessageOrBeforeTheSessionIsDropped() {
        // no session yet: the push is dropped and its id not kept
        service().onMessageReceived(push("early", "NewReaction"))
        js.setUpSession()
        val service = service()
        service.onMessageReceived(push(mapOf("NotificationType" to "NewReaction", "Message" to "no id")))
        service.onMessageReceived(push(mapOf("NotificationId" to "no-type", "Message" to "no type")))
        service.onMessageReceived(push(mapOf("NotificationId" to "no-message", "NotificationType" to "NewReaction")))
        JsSide.idle()

        assertEquals(0, shadowOf(notifications).allNotifications.size)
        assertFalse(PushNotificationId.getDao().idExists("early"))
    }

    @Test
    fun aNewTokenRemovesTheEarlierRegistrationBeforeRegisteringItself() {
        js.setUpSession()
        val service = service()
        service.onNewToken("token-1")
        assertTrue(JsSide.waitUntil { PreferenceHelper.getSNSEndpointArn() != null })

        service.onNewToken("token-2")

        assertTrue(JsSide.waitUntil { server.find("pushEndpoints", "token", "token-2") != null && PreferenceHelper.getSNSEndpointArn() != null })
        assertTrue(server.find("pushEndpoints", "token", "token-1").get("deleted").asBoolean)
        assertEquals(server.find("pushEndpoints", "token", "token-2").get("endpointArn").asString, PreferenceHelper.getSNSEndpointArn())
    }
}
