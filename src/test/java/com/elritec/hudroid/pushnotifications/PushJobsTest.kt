package com.elritec.hudroid.pushnotifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.core.ui.SettingsJobTest
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessagingService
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
 * Push from the app's start: once the JS side has set up the coach's session, Firebase hands a message or a new
 * token to the one service that the package manager resolves for its MESSAGING_EVENT action (notify's
 * [com.elritec.notify.CompositeFirebaseMessagingService]); the home screen registers the device with the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushJobsTest.PlayServicesOnTheDevice::class, SettingsJobTest.PlayServicesIssuesTokens::class])
class PushJobsTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js
    private val notifications = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun aPushIsShownByExposMessagingService() {
        val followed = RemoteMessage.Builder("sender@fcm").setMessageId("fcm-push-1")
            .setData(mapOf("title" to "Hudl", "message" to "Jordan Runner started following you")).build()

        firebaseService().onMessageReceived(followed)
        JsSide.idle()

        val shown = shadowOf(notifications).allNotifications
        assertEquals(1, shown.size)
        assertEquals("expo_notifications_fallback_notification_channel", shown[0].channelId)
        assertEquals("Jordan Runner started following you", shadowOf(shown[0]).contentText)
    }

    @Test
    fun theHomeScreenRegistersTheDeviceWithFirebasesTokenANewTokenGoesToExpo() {
        js.launch("compat-feed")
        assertTrue(JsSide.waitUntil { PreferenceHelper.getSNSEndpointArn() != null })
        val endpoint = server.find("pushEndpoints", "token", SettingsJobTest.PlayServicesIssuesTokens.TOKEN)
        assertEquals("1001", endpoint.get("userId").asString)
        assertEquals(endpoint.get("endpointArn").asString, PreferenceHelper.getSNSEndpointArn())

        firebaseService().onNewToken("fcm-token-2")
        JsSide.idle()

        assertEquals(null, server.find("pushEndpoints", "token", "fcm-token-2"))
    }

    /** The device has Google Play services (Robolectric's has no Play services package). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesOnTheDevice {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = 0
    }

    companion object {
        /** The messaging service that Firebase hands messages and tokens to: the one the package manager resolves for the action. */
        fun firebaseService(): FirebaseMessagingService {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
            return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
        }
    }
}
