/*
 * Declares a single read of all stored notifications as a list.
 */
package com.elritec.hudroid.feed.interfaces;

import com.elritec.hudroid.feed.models.db.Notification;

import java.util.List;

public interface FeedDatabaseService {
    List<Notification> getNotifications();
}
