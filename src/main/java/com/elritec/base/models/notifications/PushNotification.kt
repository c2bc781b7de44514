/*
 * Carries a push notification's text fields and converts them to and from an Android Bundle or a
 * string map, using the same companion key constants in each direction so the fields survive a
 * round trip.
 */
package com.elritec.base.models.notifications

import android.os.Bundle

data class PushNotification(
        var title: String? = null,
        var message: String? = null,
        var notificationId: String? = null,
        var data: String? = null,
        var notificationType: String? = null
) {
    /**
     * Null fields are stored as null entries, so createFromBundle reads them back as null.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(EXTRA_TITLE, title)
        bundle.putString(EXTRA_MESSAGE, message)
        bundle.putString(EXTRA_NOTIFICATION_ID, notificationId)
        bundle.putString(EXTRA_DATA, data)
        bundle.putString(EXTRA_NOTIFICATION_TYPE, notificationType)
        return bundle
    }

    companion object {
        const val EXTRA_TITLE = "Title"
        const val EXTRA_MESSAGE = "Message"
        const val EXTRA_NOTIFICATION_ID = "NotificationId"
        const val EXTRA_DATA = "Data"
        const val EXTRA_NOTIFICATION_TYPE = "NotificationType"
        const val NOTIFICATION_PARCELABLE_KEY = "notificationParcelableKey"
        /**
         * Inverse of toBundle: it reads the same five keys, and any missing key gives a null
         * field.
         */
        fun createFromBundle(bundle: Bundle): PushNotification {
            return PushNotification(bundle.getString(EXTRA_TITLE),
                    bundle.getString(EXTRA_MESSAGE),
                    bundle.getString(EXTRA_NOTIFICATION_ID),
                    bundle.getString(EXTRA_DATA),
                    bundle.getString(EXTRA_NOTIFICATION_TYPE))
        }

        /**
         * Keys absent from the map become null fields; extra keys are ignored.
         */
        fun createFromMap(data: Map<String, String>):PushNotification = PushNotification(
                data[EXTRA_TITLE],
                data[EXTRA_MESSAGE],
                data[EXTRA_NOTIFICATION_ID],
                data[EXTRA_DATA],
                data[EXTRA_NOTIFICATION_TYPE])
    }
}
