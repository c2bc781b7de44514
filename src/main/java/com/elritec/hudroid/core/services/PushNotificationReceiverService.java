package com.elritec.hudroid.core.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.logging.Hudlog;
import com.elritec.hudroid.core.models.apiv2.PushPreferencesDto;
import com.elritec.hudroid.core.receivers.NotificationDismissedReceiver;
import com.elritec.hudroid.core.receivers.PushNotificationReceiver;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.utilities.NotificationUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PushNotificationsUtility.PushNotification;

/**
 * The WakefulBroadcastReceiver will send an intent to this class and we will process the push notifications here.
 *
 */
public class PushNotificationReceiverService extends IntentService {

    public PushNotificationReceiverService() {
        super("PushNotificationReceiverService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // We could be detoured through here to handle an action. Process the action or handle a new push notification.
        if (intent.getExtras() != null) {
            // No action key means a fresh push from PushNotificationReceiver. Otherwise the intent
            // came back through NotificationDismissedReceiver.
            String action = intent.getExtras().getString("notificationActionKey");
            if (action == null) {
                processIncomingRemoteNotification(intent.getExtras());
            } else {
                // Unknown actions are ignored, but the wakeful intent is still completed below.
                switch (action) {
                    case "notificationActionDelete":
                        // The push has been dismissed from the notification drawer without opening the app.
                        processDeletedNotification(intent.getExtras());
                        break;
                }
            }

            //Explicitly specifying that the wakeful broadcast intent has finished processing.
            PushNotificationReceiver.completeWakefulIntent(intent);
        }
    }

    private void processDeletedNotification(Bundle extras) {
        Hudlog.logUsage("PushNotification", "Dismissed", extras.getString("notificationId"));
    }

    private void processIncomingRemoteNotification(Bundle extras) {
        PushNotification notification = new PushNotification(extras);
        PushPreferencesDto prefs = PreferenceHelper.getPushNotificationPrefs();

        // Missing preferences reject every push, as does a type the user has turned off.
        if (prefs == null || !prefs.isEnabledFor(notification.notificationType)) {
            Hudlog.d("Rejecting Push Notification because user has " + notification.notificationType + " disabled.");
            return;
        }

        //Set up the delete intent.
        Intent deleteIntent = new Intent(this, NotificationDismissedReceiver.class);
        deleteIntent.putExtra("notificationId", notification.notificationId);
        deleteIntent.putExtra("notificationActionKey", "notificationActionDelete");
        // Extras do not tell intents apart, so each notification gets its own request code
        // to keep its own PendingIntent and extras.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, requestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Set up the open intent.
        Intent openIntent = new Intent(this, HomeActivity.class);
        //Pass the notification as a parcel.
        openIntent.putExtra("notificationParcelableKey", notification);
        openIntent.putExtra("notificationActionKey", "notificationActionOpen");
        // Same per-notification request code as the delete intent, so each keeps its own parcel.
        PendingIntent openPendingIntent = PendingIntent.getActivity(this, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Build the notification.
        Notification remoteStatus = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_hudl_status_icon)
                .setContentTitle(notification.title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.message))
                .setContentText(notification.message)
                .setLights(Color.parseColor("#f87620"), 2000, 2000)
                .setDeleteIntent(deletePendingIntent)
                .setContentIntent(openPendingIntent)
                .setAutoCancel(true)
                .build();

        //Push the notification into the drawer.
        NotificationUtility.postUniqueNotification(getBaseContext(), remoteStatus);
    }

    /**
     * Renders e.g. a bundle with key id set to 5 as "Bundle{ id => 5; }Bundle". The null case
     * returns a marker string instead.
     */
    private static String bundle2string(Bundle bundle) {
        if (bundle == null) {
            return "Bundle was null";
        }
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }
}
