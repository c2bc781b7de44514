/*
 * Carries a list of loaded notifications with the DataSource value that says where the list came
 * from; it has no matching logic.
 */
package com.elritec.hudroid.feed.events;

import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.feed.models.db.Notification;

import java.util.List;

public class NotificationsLoadedEvent {

    public List<Notification> notifications;
    public DataSource source;

    public NotificationsLoadedEvent(List<Notification> notifications, DataSource source) {
        this.notifications = notifications;
        this.source = source;
    }
}
