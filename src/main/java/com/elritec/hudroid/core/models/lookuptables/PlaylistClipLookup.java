/*
 * Stores one row per clip in a playlist, linking a playlist id to a clip id in an ORMLite table.
 * getClips turns a playlist's rows into Clip objects through the Clip DAO, and
 * deletePlaylistClipLookups removes every row for a playlist.
 */
package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.video.models.Clip;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class PlaylistClipLookup extends DatabaseResource<PlaylistClipLookup, Integer> {

    /**
     * Column names shared by the field annotations and the queries below, so a column name is
     * defined in this one place.
     */
    public static class Columns {
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String CLIP_ID = "clip_id";
    }

    /**
     * The ID for this object
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * The playlist id to which the clip belongs
     */
    @DatabaseField(columnName = Columns.PLAYLIST_ID, index = true)
    public String playlistId;

    /**
     * The clip id
     */
    @DatabaseField(columnName = Columns.CLIP_ID)
    public String clipId;

    /**
     * Blank constructor required by ormLite
     */
    public PlaylistClipLookup() {}

    /**
     * Main constructor
     * @param playlistId the playlist id
     * @param clipId the clip id
     */
    public PlaylistClipLookup(String playlistId, String clipId) {
        this.playlistId = playlistId;
        this.clipId = clipId;
    }

    public static AsyncRuntimeExceptionDao<PlaylistClipLookup, Integer> getDao() {
        return DatabaseManager.getDao(PlaylistClipLookup.class, Integer.class);
    }

    public static List<Clip> getClips(String playlistId) {
        // Each matching row then costs its own queryForId call, so a playlist with 20 clips makes
        // 21 queries in total.
        List<PlaylistClipLookup> clipLookups = PlaylistClipLookup.getDao().queryForEq(Columns.PLAYLIST_ID, playlistId);
        List<Clip> clips = new ArrayList<>(clipLookups.size());
        for (PlaylistClipLookup clipLookup : clipLookups) {
            // Clips come back in the order of the lookup rows, one entry per row, so a clip id
            // stored twice appears twice.
            Clip clip = Clip.getDao().queryForId(clipLookup.clipId);
            clips.add(clip);
        }

        return clips;
    }

    public static void deletePlaylistClipLookups(String playlistId) throws SQLException {
        DeleteBuilder<PlaylistClipLookup, Integer> builder = PlaylistClipLookup.getDao().deleteBuilder();
        // Only the playlist id filters the delete, so all of that playlist's clip links go while
        // the Clip rows themselves stay.
        builder.where().eq(PlaylistClipLookup.Columns.PLAYLIST_ID, playlistId);
        builder.delete();
    }
}
