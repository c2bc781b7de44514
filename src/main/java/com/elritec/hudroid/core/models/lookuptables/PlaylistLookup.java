package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Relates a user and a playlist category with a playlist. No field is unique, so repeated inserts
 * store duplicate rows.
 */
@DatabaseTable
public class PlaylistLookup extends DatabaseResource<PlaylistLookup, Integer> {

    /**
     * These names set the table's column names. None of these columns is indexed, unlike the
     * playlist id in AnnotationLookup.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_CATEGORY_ID = "playlist_category_id";
        public static final String PLAYLIST_ID = "playlist_id";
    }

    /**
     * The ID for this object
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * The user id for this playlist relationship
     */
    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    /**
     * The PlaylistCategory id to which this item belongs
     */
    @DatabaseField(columnName = Columns.PLAYLIST_CATEGORY_ID)
    public String playlistCategoryId;

    /**
     * The UUID of the basePlaylist
     */
    @DatabaseField(columnName = Columns.PLAYLIST_ID)
    public String playlistId;

    /**
     * Blank constructor required by ormLite
     */
    public PlaylistLookup() {
    }

    /**
     * Main constructor
     *
     * @param userId             the user id
     * @param playlistCategoryId the playlist category id that was fetched
     * @param playlistId         the playlistId
     */
    public PlaylistLookup(String userId, String playlistCategoryId, String playlistId) {
        this.userId = userId;
        this.playlistCategoryId = playlistCategoryId;
        this.playlistId = playlistId;
    }

    /**
     * No query helpers are defined here, so callers filter through this DAO with the Columns
     * names.
     */
    public static AsyncRuntimeExceptionDao<PlaylistLookup, Integer> getDao() {
        return DatabaseManager.getDao(PlaylistLookup.class, Integer.class);
    }
}
