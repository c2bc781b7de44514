// Stand-in for the Braze SDK's push entry points (com.braze.push.BrazeFirebaseMessagingService), an
// engagement/analytics SDK: a Braze push is a data message whose "_ab" value is "true"; handling
// one takes it (Braze would show it) and anything else is left to the caller.
package com.braze.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BrazeFirebaseMessagingService extends FirebaseMessagingService {

    public static boolean isBrazePushNotification(RemoteMessage remoteMessage) {
        return "true".equals(remoteMessage.getData().get("_ab"));
    }

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return isBrazePushNotification(remoteMessage);
    }
}
