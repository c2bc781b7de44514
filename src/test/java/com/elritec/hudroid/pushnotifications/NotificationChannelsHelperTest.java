package com.elritec.hudroid.pushnotifications;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.elritec.hudroid.pushnotifications.utilities.NotificationChannelsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages are posted to one channel per type; setting the channels up again adds none. */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsHelperTest {

    @Test
    public void oneChannelPerTypeAndMessagesStayPrivateOnTheLockScreen() {
        Context context = RuntimeEnvironment.getApplication();
        new NotificationChannelsHelper(context);
        new NotificationChannelsHelper(context);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<String> ids = new ArrayList<>();
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            ids.add(channel.getId());
        }
        Collections.sort(ids);
        assertEquals(List.of("default", "exchanges", "feed", "highlights", "library", "messages"), ids);
        assertEquals(Notification.VISIBILITY_PRIVATE, manager.getNotificationChannel("messages").getLockscreenVisibility());
        assertEquals(Notification.VISIBILITY_PUBLIC, manager.getNotificationChannel("feed").getLockscreenVisibility());
    }
}
