/*
 * Forwards the broadcast it receives to PushNotificationReceiverService in this package, adding
 * the delete action so the service logs a dismissal rather than building a new notification; the
 * intent's own extras, such as notificationId, travel along.
 */
package com.elritec.hudroid.core.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elritec.hudroid.core.services.PushNotificationReceiverService;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), PushNotificationReceiverService.class.getName());
        intent.putExtra("notificationActionKey", "notificationActionDelete");
        context.startService(intent.setComponent(comp));
    }
}
