/*
 * Event carrying the new profile picture url to bus subscribers.
 */
package com.elritec.hudroid.profile.events;

public class UserPictureUpdatedEvent {
    public final String url;

    public UserPictureUpdatedEvent(String url) {
        this.url = url;
    }
}
