/*
 * Requests a playlist download. The constructor hands the finished object to
 * HudlApplication.startDownloadService, so creating one already triggers the service call.
 */
package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.hudroid.core.HudlApplication;

public class DownloadPlaylistRequestEvent {
    public Playlist playlist;
    public boolean newDownload;

    public DownloadPlaylistRequestEvent(Playlist playlist, boolean allowNewDownload) {
        this.playlist = playlist;
        this.newDownload = allowNewDownload;

        HudlApplication.startDownloadService(this);
    }
}
