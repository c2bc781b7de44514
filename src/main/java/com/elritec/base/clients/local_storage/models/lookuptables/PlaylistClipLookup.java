/*
 * Maps playlist ids to clip ids, one table row per pair, with the playlist column indexed for
 * lookups by playlist. Rows are read and written through the DAO returned by getDao.
 */
package com.elritec.base.clients.local_storage.models.lookuptables;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlaylistClipLookup extends DatabaseResource<PlaylistClipLookup, Integer> {
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.PLAYLIST_ID, index = true)
    public String playlistId;

    @DatabaseField(columnName = Columns.CLIP_ID)
    public String clipId;

    public static class Columns {
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String CLIP_ID = "clip_id";
    }

    /**
     * ORMLite builds instances through this no-argument constructor when it reads rows.
     */
    public PlaylistClipLookup() {
    }

    public PlaylistClipLookup(String playlistId, String clipId) {
        this.playlistId = playlistId;
        this.clipId = clipId;
    }

    /**
     * Resolves the DAO from the injector on every call rather than keeping it in a field.
     */
    public static AsyncRuntimeExceptionDao<PlaylistClipLookup, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistClipLookup.class, Integer.class);
    }
}
