/*
 * Persists links from a user to a playlist under a playlist category, one row per triple, through
 * the DAO returned by getDao. Unlike the other lookup tables, none of the three link columns is
 * indexed; only the generated id is.
 */
package com.elritec.base.clients.local_storage.models.lookuptables;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlaylistLookup extends DatabaseResource<PlaylistLookup, Integer> {
    /**
     * The database generates this key on insert, so a newly built instance reads 0 until it is
     * created.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    @DatabaseField(columnName = Columns.PLAYLIST_CATEGORY_ID)
    public String playlistCategoryId;

    @DatabaseField(columnName = Columns.PLAYLIST_ID)
    public String playlistId;

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_CATEGORY_ID = "playlist_category_id";
        public static final String PLAYLIST_ID = "playlist_id";
    }

    /**
     * Kept for ORMLite, which creates instances through a no-argument constructor when it loads
     * rows.
     */
    public PlaylistLookup() {

    }

    public PlaylistLookup(String userId, String playlistCategoryId, String playlistId) {
        this.userId = userId;
        this.playlistCategoryId = playlistCategoryId;
        this.playlistId = playlistId;
    }

    public static AsyncRuntimeExceptionDao<PlaylistLookup, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistLookup.class, Integer.class);
    }
}
