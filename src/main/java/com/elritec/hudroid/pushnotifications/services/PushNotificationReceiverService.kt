/*
 * Receives notification-action intents as queued background work and, when their extras mark the
 * action as a delete, logs the notification as ignored through the push-notification utility. Any
 * other action, or an intent without extras, is dropped.
 */
package com.elritec.hudroid.pushnotifications.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility

public class PushNotificationReceiverService : JobIntentService() {

    public companion object {
        /**
         * JobIntentService expects one fixed job id for each service class.
         */
        private const val jobId = 18126

        public fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, PushNotificationReceiverService::class.java, jobId, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val extras = intent.extras ?: return

        if (extras.getString("notificationActionKey") == "notificationActionDelete") {
            PushNotificationsUtility.logNotificationIgnored(extras)
        }
    }
}
