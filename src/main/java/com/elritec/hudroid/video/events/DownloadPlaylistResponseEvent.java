/*
 * Result of a playlist download, holding the playlist, its ClipsTable and a success flag in public
 * mutable fields.
 */
package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.clients.local_storage.models.video.Playlist;

public class DownloadPlaylistResponseEvent {
    public Playlist playlist;
    public boolean success;
    public ClipsTable clipsTable;

    /**
     * Arguments come in the order playlist, clips table, success, which differs from the field
     * order.
     */
    public DownloadPlaylistResponseEvent(Playlist playlist, ClipsTable clipsTable, boolean success) {
        this.clipsTable = clipsTable;
        this.playlist = playlist;
        this.success = success;
    }
}
