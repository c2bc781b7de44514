/*
 * Builds the notification that tells the user uploading is paused off Wi-Fi. Tapping it opens
 * SettingsActivity, where cellular uploading can be turned on. The NotificationUtility base
 * supplies the builder, the context and the notification id; this subclass only fills in the
 * content and always allows display.
 */
package com.elritec.hudroid.capture.utilities;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.elritec.hudroid.core.ui.SettingsActivity;
import com.elritec.hudroid.core.utilities.NotificationUtility;

/**
 * Notification to prompt the user to enable uploading over cellular
 */
public class UploadNotificationUtility extends NotificationUtility {
    public UploadNotificationUtility(Context context) {
        super(context);
    }

    @Override
    public boolean canDisplayNotifications() {
        return true;
    }

    @Override
    public Notification buildNotification(NotificationCompat.Builder builder, Context context) {
        // The notification id doubles as the PendingIntent request code. setOnlyAlertOnce keeps
        // reposts under the same id from alerting again while the notification is still shown.
        return builder.setContentTitle("You're No Longer on Wi-Fi")
                .setContentText("Uploading has been paused until you're back on Wi-Fi. You can also continue uploading by changing your setting to Enable Uploading over your Cellular connection.")
                .setContentIntent(
                        PendingIntent.getActivity(context, getNotificationId(), new Intent(context, SettingsActivity.class), 0)
                )
                .setOnlyAlertOnce(true)
                .build();
    }
}
