package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.Expose;

/**
 * Database storage of a Playlist
 */
@DatabaseTable
public class Playlist extends DatabaseResource<Playlist,String> {

    @DatabaseField(columnName = Columns.PLAYLIST_ID, id = true, index = true)
    public String playlistId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.THUMBNAIL_PATH)
    public String thumbnailPath;

    @DatabaseField(columnName = Columns.DOWNLOAD_STATE)
    public int downloadState;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.OFFLINE_SIZE)
    public long offlineSize;

    @DatabaseField(columnName = Columns.CATEGORY_ID)
    public String categoryId;

    @DatabaseField(columnName = Columns.CATEGORY_NAME)
    public String categoryName;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.CREATOR_NAME)
    public String creatorName;

    @DatabaseField(columnName = Columns.CLIP_COUNT)
    public int clipCount;

    /**
     * Holds only the category id after a query until it is refreshed. clipsTable below is
     * auto-refreshed instead, so every Playlist query also loads its ClipsTable.
     */
    @Expose(deserialize = false)
    @DatabaseField(foreign = true)
    public PlaylistCategory playlistCategory;

    // Stores the entire list of clips
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ClipsTable clipsTable;

    public static AsyncRuntimeExceptionDao<Playlist, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Playlist.class, String.class);
    }

    public static class Columns {
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String NAME = "name";
        public static final String THUMBNAIL_PATH = "thumbnail_path";
        public static final String DOWNLOAD_STATE = "download_state";
        public static final String ORDER = "order";
        public static final String OFFLINE_SIZE = "offline_size";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String TEAM_ID = "team_id";
        public static final String CLIP_COUNT = "clip_count";
        public static final String CREATOR_NAME = "creator_name";
    }

    /**
     * Int codes stored in downloadState. MediaFile tests the same value 2 on its angle's
     * downloadState.
     */
    public static class DownloadState {
        public static final int NOT_DOWNLOADED = 0;
        public static final int DOWNLOADING = 1;
        public static final int DOWNLOADED = 2;
    }

    /**
     * Get a shortened more friendly version of the playlist name
     */
    private String friendlyName;
    public String friendlyName(){
        if(friendlyName == null){
            // Strips a run of spaces or hyphens followed by a date stamp. Example:
            // "Game Film - 10/12/15" gives "Game Film". Requires name. The result is cached on the
            // first call and not updated if name changes.
            friendlyName = name.replaceAll("[\\s\\-\\s]+\\d+\\/\\d+\\/\\d+", "");
        }
        return friendlyName;
    }

    /**
     * Whether the playlist is a live tag playlist
     * @return true if the name indicates that playlist is a live tag playlist
     */
    public boolean isLiveTagPlaylist() {
        // Live tag playlists may be named either "Live Tag Data" or "Tagged Data", so we need to handle both.
        return friendlyName().contains("Live Tag Data") || friendlyName().contains("Tagged Data");
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Identity is playlistId only, in step with equals.
        result = prime * result + ((playlistId == null) ? 0 : playlistId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Uses getClass, so an instance of a subclass never equals a plain Playlist.
        if (getClass() != obj.getClass()) return false;
        Playlist other = (Playlist) obj;
        if (playlistId == null) {
            if (other.playlistId != null) return false;
        } else if (!playlistId.equals(other.playlistId)) return false;
        return true;
    }
}
