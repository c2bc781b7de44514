/*
 * Immutable event carrying a newly loaded ClipsTable together with the id of the playlist those
 * clips belong to.
 */
package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.ClipsTable;

public class NewClipsLoadedEvent {
    public final ClipsTable clipsTable;
    public final String playlistId;

    public NewClipsLoadedEvent(ClipsTable clipsTable, String playlistId) {
        this.clipsTable = clipsTable;
        this.playlistId = playlistId;
    }
}
