/*
 * Reports a notification's new read state, keyed by that notification.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.hudroid.feed.models.db.Notification;

public class NotificationReadEvent {

    public Notification notification;
    public boolean isRead;

    public NotificationReadEvent(Notification notification, boolean isRead) {
        this.notification = notification;
        this.isRead = isRead;
    }

    /**
     * A null id never matches. Otherwise the id is compared with the stored notification's id, so
     * the notification must not be null.
     */
    public boolean verify(String id) {
        return id != null && id.equals(notification.notificationId);
    }

}
