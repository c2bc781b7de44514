/*
 * Event carrying a user id and that user's unread notification count.
 */
package com.elritec.hudroid.feed.controllers;

public class NotificationUnreadCountUpdatedEvent {

    public String userId;

    public int unreadNotificationCount;

    public NotificationUnreadCountUpdatedEvent(String userId, int unreadNotificationCount) {
        this.userId = userId;
        this.unreadNotificationCount = unreadNotificationCount;
    }

    /**
     * A null userId never matches, even when signedInUserId is also null.
     */
    public boolean verify(String signedInUserId) {
        // checks that the event belongs to the given user
        return userId != null && userId.equals(signedInUserId);
    }
}
