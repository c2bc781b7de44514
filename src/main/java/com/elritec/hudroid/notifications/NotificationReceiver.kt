/*
 * Turns a push notification bundle into a posted system notification. onReceive parses the
 * MESSAGE_DATA extra and drops messages lacking an ID, type or message. It also drops IDs already
 * stored through PushNotificationId, recording new ones. It then builds dismiss and open
 * PendingIntents, picks a channel by type and fills a builder. A BehaviorRelay gates posting, so a
 * notification with a large icon URL is posted only after the icon load on the IO scheduler
 * finishes or fails.
 */
package com.elritec.hudroid.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.base.clients.utilities.imageloader.ImageScaleType
import com.elritec.base.models.notifications.PushNotification
import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.R
import com.elritec.hudroid.core.models.PushNotificationId
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.NotificationUtility
import com.elritec.hudroid.pushnotifications.receivers.NotificationDismissedReceiver
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility
import com.elritec.logging.Hudlog
import com.jakewharton.rxrelay.BehaviorRelay
import java.util.Random
import org.koin.core.context.GlobalContext
import rx.Emitter
import rx.Observable
import rx.schedulers.Schedulers

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra becomes an empty Bundle, so parsing still runs and the null checks below
        // send an unusable payload to logEmptyPushNotification.
        val messageData = intent.getBundleExtra(MESSAGE_DATA) ?: Bundle()

        val pushNotification = PushNotification.createFromBundle(messageData)
        val pushNotificationType = pushNotification.notificationType
        val pushNotificationId = pushNotification.notificationId
        // Only the title gets a fallback; the ID, type and message must all be non-null for
        // anything to be shown.
        val pushTitle = pushNotification.title ?: "Hudl"
        val pushMessage = pushNotification.message

        if (pushNotificationId != null && pushNotificationType != null && pushMessage != null) {

            // Make sure we never handle the same message twice
            if (checkNotificationIdProcessed(pushNotificationId)) {
                return
            }

            //Clear notification ID on dismissal
            val bundledNotification = pushNotification.toBundle()
            // The dismiss broadcast carries the whole notification bundle so
            // NotificationDismissedReceiver can hand it on to PushNotificationReceiverService.
            val deleteIntent = Intent(context, NotificationDismissedReceiver::class.java)
            deleteIntent.putExtra("notificationParcelableKey", bundledNotification)
            deleteIntent.putExtra("notificationActionKey", "notificationActionDelete")
            // Each delete intent uses a request code derived from the notification ID, so each
            // notification keeps a PendingIntent with its own extras.
            val deletePendingIntent = PendingIntent.getBroadcast(context, getUniqueRequestCode(pushNotificationId), deleteIntent, COMPAT_FLAG_UPDATE_CURRENT)

            val openIntent = Intent(context, HomeActivity::class.java)
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
            // drops any existing task so HomeActivity opens as the new root.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            openIntent.putExtra("notificationParcelableKey", bundledNotification)
            openIntent.putExtra("notificationActionKey", "notificationActionOpen")

            val shortMessage = PushNotificationsUtility.getDataValueFromNotification(pushNotification, "shortMessage")
            // The collapsed view shows the "shortMessage" data value when it is non-empty, while
            // the expanded BigTextStyle always shows the full message.
            val messageToDisplay = if (StringUtils.isEmpty(shortMessage)) pushMessage else shortMessage

            // Starts at true, so when there is no large icon the subscription below fires at once
            // and posts synchronously inside onReceive.
            val largeImageObservable = BehaviorRelay.create(true)
            val parsedNotificationType = PushNotificationsUtility.PushNotificationType.getType(pushNotificationType)
            // The channel ID comes from the parsed type, so per-type channel settings apply to the
            // posted notification.
            val channelId = PushNotificationsUtility.getChannelForPushNotificationType(parsedNotificationType)
            val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.icon_noti_logo)
                    .setContentTitle(pushTitle)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(pushMessage))
                    .setContentText(messageToDisplay)
                    .setLights(ContextCompat.getColor(context, R.color.brand_orange), 2000, 2000)
                    .setDeleteIntent(deletePendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.brand_orange))
                    .setAutoCancel(true)

            // Same value as the delete request code, with no clash, since one is a broadcast
            // PendingIntent and the other an activity PendingIntent.
            val uniqueRequestCode = getUniqueRequestCode(pushNotificationId)

            val pendingIntent = getPendingIntentFor(parsedNotificationType, context, uniqueRequestCode, openIntent)
            builder.setContentIntent(pendingIntent)
            // May switch the relay to false and start an asynchronous icon load, which is why
            // posting below waits on the relay instead of happening directly.
            addLargeIconIfApplicable(pushNotification, largeImageObservable, builder)

            // Post once the large icon (if any) has been loaded
            largeImageObservable
                    .filter { it == true }
                    .first()
                    .subscribe { _ -> NotificationUtility.postUniqueNotification(context, builder.build()) }

        } else {
            logEmptyPushNotification(pushNotification)
        }
    }



    /**
     * Here the ID is always non-null, so the code is its String hashCode; for example, "a" gives
     * 97. The random fallback covers only a null ID.
     */
    private fun getUniqueRequestCode(id: String?): Int {
        return id?.hashCode() ?: Random().nextInt()
    }

    private fun getPendingIntentFor(pushNotificationType: PushNotificationsUtility.PushNotificationType, context: Context, openRequestCode: Int, openIntent: Intent): PendingIntent {
        return when (pushNotificationType) {
            PushNotificationsUtility.PushNotificationType.MESSAGE,
            PushNotificationsUtility.PushNotificationType.V3_LIBRARY_CONTENT -> {
                PendingIntent.getActivity(context, openRequestCode, openIntent, COMPAT_FLAG_ONE_SHOT)
            }
            // Per-notification request code with UPDATE_CURRENT, so a repeated ID refreshes the
            // extras of its existing PendingIntent.
            PushNotificationsUtility.PushNotificationType.REACTION, PushNotificationsUtility.PushNotificationType.FOLLOWED, PushNotificationsUtility.PushNotificationType.HUDL_PRODUCED_SUGGESTION, PushNotificationsUtility.PushNotificationType.HIGHLIGHT_REEL_RENDERED -> {
                PendingIntent.getActivity(context, openRequestCode, openIntent, COMPAT_FLAG_UPDATE_CURRENT)
            }
            else -> {
                // Every other type uses one request code per type, the enum's hashCode. With
                // UPDATE_CURRENT, each notification of that type then opens with the extras of the
                // most recently posted one.
                PendingIntent.getActivity(context, pushNotificationType.hashCode(), openIntent, COMPAT_FLAG_UPDATE_CURRENT)
            }
        }
    }

    /**
     * Check if we've already processed this push notification
     *
     * @return true if this push notification was already processed.
     */
    private fun checkNotificationIdProcessed(pushNotificationId: String): Boolean {
        val hudRealmDao = PushNotificationId.getDao()
        // If the Id exists, reject.
        if (hudRealmDao.idExists(pushNotificationId)) {
            Hudlog.d("Rejecting Push Notification because it's already been shown. ID: $pushNotificationId")
            return true
        }
        // If not, save this ID so we don't show it again
        Hudlog.d("Unseen Push Notification ID, writing to DB. ID: $pushNotificationId")
        val newPushNotificationId = PushNotificationId()
        newPushNotificationId.pushNotificationId = pushNotificationId
        hudRealmDao.create(newPushNotificationId)
        return false
    }

    private fun addLargeIconIfApplicable(pushNotification: PushNotification, largeImageObservable: BehaviorRelay<Boolean>, builder: NotificationCompat.Builder) {
        val imageLoaderOptions = ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .imageScaleType(ImageScaleType.NONE)
                .build()

        val largeIcon = PushNotificationsUtility.getLargeIconUrl(pushNotification)

        if (largeIcon != null) {
            // Set to false before the load starts so the subscription in onReceive waits, instead
            // of posting without the icon.
            largeImageObservable.call(false)
            // The blocking fetchImageSync runs on the IO scheduler, and its single true result is
            // forwarded into the relay, which subscribes as an action.
            Observable.create<Boolean>({ emitter ->
                val imageLoader = GlobalContext.get().get<ImageLoader>()

                val bitmap = imageLoader.fetchImageSync(largeIcon, imageLoaderOptions)
                bitmap?.let {
                    builder.setLargeIcon(it)
                }

                // Emit true even without a Bitmap so the notification still gets posted;
                // errors are likewise turned into true by onErrorResumeNext().
                emitter.onNext(true)
                emitter.onCompleted()
            }, Emitter.BackpressureMode.LATEST).subscribeOn(Schedulers.io()).onErrorResumeNext { Observable.just(true) }.subscribe(largeImageObservable)
        }
    }

    /**
     * Reached when the ID, type or message is null; each field is passed through
     * StringUtils.nonNull before going into the error log map.
     */
    private fun logEmptyPushNotification(pushNotification: PushNotification) {
        Hudlog.logError("Null push notification ID", "processIncomingRemoteNotification",
                mapOf(
                        "NotificationId" to StringUtils.nonNull(pushNotification.notificationId),
                        "Title" to StringUtils.nonNull(pushNotification.title),
                        "Message" to StringUtils.nonNull(pushNotification.message),
                        "NotificationType" to StringUtils.nonNull(pushNotification.notificationType),
                        "Data" to StringUtils.nonNull(pushNotification.data)
                ))
    }

    companion object {
        // On Android 12 (API level 31) and above pending intents must declare their mutability
        private val COMPAT_FLAG_UPDATE_CURRENT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        private val COMPAT_FLAG_ONE_SHOT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT + PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
    }
}
