package com.elritec.notify

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompositeFirebaseMessagingServiceTest {

    private fun message(id: String, vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm").setMessageId(id).setData(mapOf(*data)).build()

    @Test
    fun brazePushesStayWithBrazeAndOthersReachExpo() {
        val service = Robolectric.buildService(CompositeFirebaseMessagingService::class.java).create().get()
        val notifications = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        service.onMessageReceived(message("m1", "_ab" to "true", "t" to "Braze"))
        assertEquals(0, shadowOf(notifications).allNotifications.size)

        // Expo's service works through this service, set as its base context
        service.onMessageReceived(message("m2", "title" to "New message", "message" to "Coach: practice at 5"))
        val shown = shadowOf(notifications).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Coach: practice at 5", shadowOf(shown[0]).contentText)
    }

    @Test
    fun setFieldFindsInheritedFieldsAndReportsMissingOnes() {
        val child = Child()
        assertTrue(setField(child, "secret", "b"))
        assertEquals("b", child.secret())
        assertFalse(setField(child, "nothing", "x"))
    }
}

open class Base {
    private var secret = "a"
    fun secret() = secret
}

class Child : Base()
