/*
 * Event carrying one playlist id; verify matches it, and a null argument never matches.
 */
package com.elritec.base.events;

public class AccessPlaylistForbiddenEvent {
    String playlistId;

    public AccessPlaylistForbiddenEvent(String playlistId) {
        this.playlistId = playlistId;
    }

    public boolean verify(String id) {
        return id != null && id.equals(playlistId);
    }
}
