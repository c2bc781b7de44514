/*
 * Ongoing notification for playlist downloads that switches between a progress view and a
 * lost-connection message. setDownloadStats stores the latest stats and shows the notification
 * when any playlists remain; setInternetState records which of the two views to use and redraws
 * when that state flips. buildNotification picks the view from mInternet and returns null when
 * there are no stats or no playlists.
 */
package com.elritec.hudroid.video.notifications;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.NotificationUtility;
import com.elritec.hudroid.video.services.PlaylistDownloaderService;

public class DownloadingNotification extends NotificationUtility {

    private PlaylistDownloaderService.DownloadStats mDownloadStats;
    private boolean mInternet;

    public DownloadingNotification(Context context) {
        super(context);
    }

    @Override
    public Notification buildNotification(NotificationCompat.Builder notificationBuilder, Context context) {
        if (!canDisplayNotifications()) {
            return null;
        }

        Notification n;
        if (mInternet) {
            n = buildInternetNotification(notificationBuilder);
        } else {
            n = buildNoInternetNotification(notificationBuilder);
        }

        // Assigns rather than ORs, so these two flags replace any the builder set; ongoing keeps
        // it from being swiped away and alert-once stops repeat alerts on each progress update.
        n.flags = Notification.FLAG_ONLY_ALERT_ONCE |
                  Notification.FLAG_ONGOING_EVENT;

        return n;
    }

    @Override
    public boolean canDisplayNotifications() {
        return mDownloadStats != null && mDownloadStats.playlists.size() > 0;
    }

    private Notification buildInternetNotification(NotificationCompat.Builder notificationBuilder) {
        // Progress has a fixed maximum of 100, so getPercentComplete is drawn directly as a
        // percentage, e.g. 42 fills 42 percent of the bar.
        notificationBuilder.setContentTitle("Downloading Playlists")
                .setContentText(mDownloadStats.getProgressDescription())
                .setOngoing(true)
                .setProgress(100, mDownloadStats.getPercentComplete(),
                        false);

        return notificationBuilder.build();
    }

    private Notification buildNoInternetNotification(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.setContentTitle("Internet Connection Lost")
                .setContentText("Try turning your Wi-Fi off and on.")
                .setOngoing(true);
        return notificationBuilder.build();
    }

    @Override
    public Bitmap getLargeNotificationBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_noti_logo);
    }

    public void setDownloadStats(PlaylistDownloaderService.DownloadStats downloadStats) {
        mDownloadStats = downloadStats;
        if(!canDisplayNotifications()) {
            // No playlists to download
            return;
        }
        showNotification();
    }

    /**
     * The helper runs first so it can compare the new value with the old mInternet and redraw only
     * on a change; when nothing can be shown it returns early, and the assignment below still
     * records the value.
     */
    public void setInternetState(boolean onlyDownloadOnWifi) {
        setNotificationInternetState(onlyDownloadOnWifi);
        mInternet = onlyDownloadOnWifi;
    }

    private void setNotificationInternetState(boolean onlyDownloadOnWifi) {
        if(!canDisplayNotifications()) {
            return;
        }
        if(mInternet!=onlyDownloadOnWifi) {
            mInternet = onlyDownloadOnWifi;
            dismissNotification();
            showNotification();
        }
    }
}
