/*
 * Notification shown when a playlist download finishes: a fixed title with the playlist name as
 * its text, built on the builder handed in by the NotificationUtility base.
 */
package com.elritec.hudroid.video.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.elritec.hudroid.core.utilities.NotificationUtility;

public class DownloadCompleteNotification extends NotificationUtility {

    private String mPlaylistName;

    /**
     * Download completion notification that will display the playlist's name
     * @param mPlaylistName The playlist's name
     */
    public DownloadCompleteNotification(Context context, String mPlaylistName) {
        super(context);
        this.mPlaylistName = mPlaylistName;
    }

    @Override
    public Notification buildNotification(NotificationCompat.Builder notificationBuilder, Context context) {
        notificationBuilder.setContentTitle("Download Complete")
               .setContentText(mPlaylistName);
        return notificationBuilder.build();
    }

    /**
     * Always true, so unlike the downloading notification nothing here suppresses it.
     */
    @Override
    public boolean canDisplayNotifications() {
        return true;
    }
}
