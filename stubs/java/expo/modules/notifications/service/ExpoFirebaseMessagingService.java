// Stand-in for expo-notifications' FCM service
// (expo.modules.notifications.service.ExpoFirebaseMessagingService; Expo ships on npm, not Maven):
// a received message is shown as a notification with its "title" and "message" data.
package expo.modules.notifications.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class ExpoFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "expo_notifications_fallback_notification_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .build();
        manager.notify(remoteMessage.getMessageId(), 0, notification);
    }
}
