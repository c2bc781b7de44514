/*
 * Holds the five string fields of a push notification and converts them to and from a Bundle or a
 * string map. The same key constants are used in every direction, so a notification written by
 * toBundle reads back through createFromBundle with equal values. Any key missing from the source
 * leaves that field null.
 */
package com.elritec.hudroid.notifications

import android.os.Bundle

data class PushNotification(
    var title: String? = null,
    var message: String? = null,
    var notificationId: String? = null,
    var data: String? = null,
    var notificationType: String? = null
) {
    /**
     * Null fields are still written as keys with null values, and createFromBundle reads those
     * back as null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString(EXTRA_TITLE, title)
        putString(EXTRA_MESSAGE, message)
        putString(EXTRA_NOTIFICATION_ID, notificationId)
        putString(EXTRA_DATA, data)
        putString(EXTRA_NOTIFICATION_TYPE, notificationType)
    }

    companion object {
        /**
         * Keys are matched case-sensitively, so a map entry named title instead of Title is not
         * picked up by createFromMap.
         */
        const val EXTRA_TITLE = "Title"
        const val EXTRA_MESSAGE = "Message"
        const val EXTRA_NOTIFICATION_ID = "NotificationId"
        const val EXTRA_DATA = "Data"
        const val EXTRA_NOTIFICATION_TYPE = "NotificationType"

        /**
         * Generates an instance of PushNotification from a bundled up push notification.
         */
        fun createFromBundle(bundle: Bundle): PushNotification =
            PushNotification(
                title = bundle.getString(EXTRA_TITLE),
                message = bundle.getString(EXTRA_MESSAGE),
                notificationId = bundle.getString(EXTRA_NOTIFICATION_ID),
                data = bundle.getString(EXTRA_DATA),
                notificationType = bundle.getString(EXTRA_NOTIFICATION_TYPE)
            )

        /**
         * Generates an instance of PushNotification from the data in the map.
         */
        fun createFromMap(data: Map<String, String>) =
            PushNotification(
                title = data[EXTRA_TITLE],
                message = data[EXTRA_MESSAGE],
                notificationId = data[EXTRA_NOTIFICATION_ID],
                data = data[EXTRA_DATA],
                notificationType = data[EXTRA_NOTIFICATION_TYPE]
            )
    }

}
