package com.valsafen.android.internal.cache.notifications

import android.app.Notification

/**
 * An Android notification channel manager interface that a plugin must implement if it wishes to
 * have its own notifications mechanism.
 */
interface TheoNotificationManager {
    /**
     * Android identifies a posted notification by tag and id together, so a later notify with the
     * same pair replaces the earlier one.
     */
    companion object {
        /**
         * The tag to be used with the NotificationManager.notify calls
         */
        const val NOTIFICATION_TAG: String = "com.valsafen.android"

        /**
         * The recommended identifier for the Android notification channel which should be used by
         * TheoNotificationManager instances.
         */
        const val CHANNEL_ID: String = "valsafen_mediadownloader"
    }

    /**
     * The identifier for the android notification channel
     */
    val channelId: String

    /**
     * Sends a notification.
     */
    fun notify(progressNotificationId: Int, notification: Notification)

    /**
     * Cancels a notification
     */
    fun cancel(notificationId: Int)
}
