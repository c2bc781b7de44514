/*
 * Caches playlists by id in one process-wide instance and loads each from its DAO on first
 * request. The method is synchronized, so concurrent callers share one cached object per id.
 */
package com.elritec.hudroid.capture.utilities;

import android.util.SparseArray;

import com.elritec.hudroid.capture.models.CapturePlaylist;

public class CapturePlaylistSynchronizer {
    public static class SingletonHolder {
        public static final CapturePlaylistSynchronizer INSTANCE = new CapturePlaylistSynchronizer();

        private SingletonHolder() {
        }
    }

    public static CapturePlaylistSynchronizer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private volatile SparseArray<CapturePlaylist> playlistArray = new SparseArray<>();

    public synchronized CapturePlaylist getCapturePlaylist(int capturePlaylistId) {
        CapturePlaylist capturePlaylist = playlistArray.get(capturePlaylistId);
        if(capturePlaylist == null) {
            capturePlaylist = CapturePlaylist.getDao().queryForId(capturePlaylistId);
            // A null query result is stored too, but get then returns null again, so a missing id
            // is queried on every call.
            playlistArray.put(capturePlaylistId, capturePlaylist);
        }
        return capturePlaylist;
    }
}
