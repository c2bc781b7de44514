package com.elritec.hudroid.core.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.elritec.hudroid.core.logging.Hudlog;
import com.elritec.hudroid.core.services.PushNotificationReceiverService;

/**
 * Receives push notifications and hands them to PushNotificationReceiverService while holding a wake lock.
 *
 */
public class PushNotificationReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Hudlog.e("PushNotificationReceiver onReceive()");
        //Send the wake structures off to the PushNotificationReceiverService invocation.
        ComponentName comp = new ComponentName(context.getPackageName(), PushNotificationReceiverService.class.getName());
        // Reuses the incoming intent so its push extras reach the service unchanged. The wake lock
        // is held until the service calls completeWakefulIntent with this intent.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
