package com.elritec.hudroid.pushnotifications.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elritec.hudroid.pushnotifications.services.PushNotificationReceiverService

/**
 * Handle push notification deleted here
 */
class NotificationDismissedReceiver : BroadcastReceiver() {
    /**
     * Overwrites any existing action extra, so the service always handles this intent as a
     * dismissal.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Add delete action to the intent Extras to be processed in enqueue work
        intent.putExtra("notificationActionKey", "notificationActionDelete")

        // Enqueue work to process the dismissal
        PushNotificationReceiverService.enqueueWork(context, intent)
    }
}
