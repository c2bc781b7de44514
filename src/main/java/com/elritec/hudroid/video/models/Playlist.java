/*
 * Maps a stored playlist row keyed by its string playlistId, with foreign links to a
 * PlaylistCategory and a ClipsTable. A display name without a trailing date stamp is derived
 * lazily and cached, and the live-tag check reads that cached name. Equality and hashing use only
 * playlistId, so copies loaded separately compare equal.
 */
package com.elritec.hudroid.video.models;

import com.google.gson.annotations.Expose;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Playlist extends DatabaseResource<Playlist, String> {

    @DatabaseField(id = true, columnName = Columns.PLAYLIST_ID, index = true)
    public String playlistId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.CREATOR_NAME)
    public String creatorName;

    @DatabaseField(columnName = Columns.THUMBNAIL_PATH)
    public String thumbnailPath;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.DOWNLOAD_STATE)
    public int downloadState;

    @DatabaseField(columnName = Columns.CLIP_COUNT)
    public int clipCount;

    @DatabaseField(columnName = Columns.OFFLINE_SIZE)
    public long offlineSize;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.CATEGORY_ID)
    public String categoryId;

    @DatabaseField(columnName = Columns.CATEGORY_NAME)
    public String categoryName;

    /**
     * Gson's Expose marks this as not deserialized, and ORMLite stores only the category's id in
     * this row.
     */
    @Expose(deserialize = false)
    @DatabaseField(foreign = true)
    public PlaylistCategory playlistCategory;

    /**
     * foreignAutoRefresh makes ORMLite load the full ClipsTable row whenever a Playlist is read,
     * not just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ClipsTable clipsTable;

    /**
     * Not a database field; it holds the cached result of friendlyName and is null until the first
     * call.
     */
    private String friendlyName;

    public static class Columns {
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String NAME = "name";
        public static final String CREATOR_NAME = "creator_name";
        public static final String THUMBNAIL_PATH = "thumbnail_path";
        public static final String ORDER = "order";
        public static final String DOWNLOAD_STATE = "download_state";
        public static final String CLIP_COUNT = "clip_count";
        public static final String OFFLINE_SIZE = "offline_size";
        public static final String TEAM_ID = "team_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
    }

    /**
     * Int codes kept in the downloadState column.
     */
    public static class DownloadState {
        public static final int NOT_DOWNLOADED = 0;
        public static final int DOWNLOADING = 1;
        public static final int DOWNLOADED = 2;
    }

    /**
     * Computed once from name, so later changes to name are not reflected, and name must be
     * non-null on the first call. The pattern removes a run of spaces or hyphens followed by
     * digits/digits/digits wherever it appears.
     */
    public String friendlyName() {
        if (friendlyName == null) {
            // create friendly name that removes date stamp from playlist
            // eg, "Video Scout - 01/17/14" -> "Video Scout".
            String newName = name.replaceAll("[\\s\\-\\s]+\\d+\\/\\d+\\/\\d+", "");
            friendlyName = newName;
        }

        return friendlyName;
    }

    /**
     * Plain substring tests on the friendly name, so "Old Tagged Data - 02/03/15" also counts as a
     * live-tag playlist.
     */
    public boolean isLiveTagPlaylist() {
        return friendlyName().contains("Live Tag Data") ||
                friendlyName().contains("Tagged Data");
    }



    public static AsyncRuntimeExceptionDao<Playlist, String> getDao() {
        return DatabaseManager.getDao(Playlist.class, String.class);
    }

    /**
     * Gives 31 plus the id's hash, or 31 for a null id, keyed the same way as equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result +
                ((playlistId == null) ? 0 : playlistId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact class, so a subclass instance never equals a Playlist.
        if (getClass() != obj.getClass())
            return false;
        Playlist other = (Playlist) obj;
        if (playlistId == null) {
            if (other.playlistId != null)
                return false;
        } else if (!playlistId.equals(other.playlistId))
            return false;
        return true;
    }
}
