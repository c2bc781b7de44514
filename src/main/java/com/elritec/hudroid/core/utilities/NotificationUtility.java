/*
 * Base for one app notification that a subclass fills in: the constructor reserves an id and a
 * builder, showNotification adds the icons, has the subclass build, and posts under that id, and
 * dismissNotification cancels it. Ids come from a single process-wide counter that
 * postUniqueNotification also draws from, so instance ids and one-off ids never repeat within a
 * process.
 */
package com.elritec.hudroid.core.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.elritec.hudroid.R;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationUtility {


    /**
     * Starts at 0, and getAndIncrement hands out 0, 1, 2 and so on, one per instance or per
     * postUniqueNotification call.
     */
    private static AtomicInteger mIncrementingId = new AtomicInteger(0);
    private NotificationCompat.Builder mBuilder;
    private Context mContext;
    private NotificationNotifier mNotificationNotifier;
    private int mNotificationId;
    private Bitmap mNotificationBitmap;
    private Notification mNotification;


    public NotificationUtility(Context context) {
        mContext = context;
        mNotificationId = mIncrementingId.getAndIncrement();
        mNotificationNotifier = new NotificationNotifier(mContext);
        // This one builder is reused by every showNotification call, so settings applied in
        // buildNotification carry over to later calls; it targets the channel id "default".
        mBuilder = new NotificationCompat.Builder(mContext, "default");
    }

    public abstract Notification buildNotification(NotificationCompat.Builder builder, Context context);

    public abstract boolean canDisplayNotifications();

    public void dismissNotification() {
        if(!internalCanDisplayNotifications()){
            return;
        }
        mNotificationNotifier.cancel(mNotificationId);
    }

    public Bitmap getLargeNotificationBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_noti_logo);
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public int getSmallNotificationResource() {
        return R.drawable.icon_noti_logo;
    }

    /**
     * Loads the large icon on first use and keeps it for the life of this instance, so a
     * subclass's getLargeNotificationBitmap runs at most once as long as it returns non-null.
     */
    public Bitmap internalGetLargeNotificationBitmap(Context context) {
        if (mNotificationBitmap == null) {
            mNotificationBitmap = getLargeNotificationBitmap(context);
        }
        return mNotificationBitmap;
    }

    private boolean internalCanDisplayNotifications() {
        // Both showing and dismissing depend on the subclass hook, so when it returns false
        // dismissNotification does nothing either.
        if (mBuilder == null || mNotificationNotifier == null || canDisplayNotifications() == false) {
            return false;
        }
        return true;
    }

    public void showNotification() {
        if(!internalCanDisplayNotifications()){
            return;
        }
        mBuilder.setLargeIcon(internalGetLargeNotificationBitmap(mContext)).setSmallIcon(getSmallNotificationResource());
        mNotification = buildNotification(mBuilder, mContext);
        // Posting under the instance id replaces this instance's earlier notification rather than
        // adding a second one.
        mNotificationNotifier.notify(mNotification);
    }

    public static int idOf(NotificationUtility utility) {
        return utility.mNotificationId;
    }

    public static int postUniqueNotification(Context context, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        int id = mIncrementingId.getAndIncrement();
        notificationManager.notify(id, notification);
        return id;
    }

    /**
     * An inner class, so that notify can read the enclosing instance's id through idOf.
     */
    public class NotificationNotifier {

        private NotificationManager mNotificationManager;

        public NotificationNotifier(Context context) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
        }

        public void cancel(int id) {
            mNotificationManager.cancel(id);
        }

        public void notify(Notification notification) {
            mNotificationManager.notify(NotificationUtility.idOf(NotificationUtility.this), notification);
        }
    }

}
