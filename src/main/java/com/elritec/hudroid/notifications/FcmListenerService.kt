/*
 * Turns Firebase data messages into a NotificationReceiver broadcast, but only while
 * SessionManager reports a logged-in, valid session. A refreshed token first unregisters from SNS
 * if a registration was recorded, then registers the new token.
 */
package com.elritec.hudroid.notifications

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elritec.base.models.notifications.PushNotification
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility
import org.koin.core.context.GlobalContext

class FcmListenerService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val data = message.data
        val sessionManager = GlobalContext.get().get<SessionManager>()
        if (!sessionManager.isLoggedInAndValid) return
        val pushNotification = PushNotification.createFromMap(data)
        // The NotificationReceiver passed here is the ordered broadcast's final result receiver,
        // so it runs after any receivers registered for BROADCAST_ACTION.
        sendOrderedBroadcast(Intent().apply {
            action = BROADCAST_ACTION
            putExtra(MESSAGE_DATA, pushNotification.toBundle())
        }, null, NotificationReceiver(), null, -1, null, null)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (PreferenceHelper.isRegisteredWithSNSForPushNotifications()) {
            PushNotificationsUtility.unregisterWithSNS()
        }
        PushNotificationsUtility.registerWithPushService(token)
    }
}
