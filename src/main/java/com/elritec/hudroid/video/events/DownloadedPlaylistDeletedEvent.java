/*
 * Event naming, by its id, the downloaded playlist that was deleted.
 */
package com.elritec.hudroid.video.events;

public class DownloadedPlaylistDeletedEvent {
    public String playlistId;

    public DownloadedPlaylistDeletedEvent(String playlistId) {
        this.playlistId = playlistId;
    }
}
