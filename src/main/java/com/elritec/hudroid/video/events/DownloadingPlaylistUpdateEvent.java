/*
 * Progress update for a playlist download, carrying the downloader service's DownloadStats object
 * as given, in a public mutable field.
 */
package com.elritec.hudroid.video.events;

import com.elritec.hudroid.video.services.PlaylistDownloaderService;

public class DownloadingPlaylistUpdateEvent {

    public PlaylistDownloaderService.DownloadStats downloadStats;

    public DownloadingPlaylistUpdateEvent(PlaylistDownloaderService.DownloadStats downloadStats) {
        this.downloadStats = downloadStats;
    }
}
