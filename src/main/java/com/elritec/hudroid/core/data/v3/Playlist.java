/*
 * ORMLite entity for a playlist owned by one user within one team, with Permissions and Owner rows
 * linked as foreign objects and its clips loaded eagerly as a foreign collection. Clips appear
 * twice: the persisted playlistClips collection, which delete and getCommentsTotalCount walk, and
 * a plain clips list that is not a column. delete removes each clip row before the playlist row,
 * and getCommentsTotalCount descends the clip, thread and comment collections to total the
 * comments. Equality and hashing use id, teamId and userId together.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Mobile Playlists.
 */
@DatabaseTable(tableName = Playlist.TABLE_NAME)
public class Playlist extends DatabaseResource<Playlist, String> {

    public static final String TABLE_NAME = "playlist_v3";

    /**
     * Filled by ORMLite from PlaylistClip rows whose playlist column points here; eager means it
     * is loaded together with the playlist, and transient keeps it out of Java serialization.
     */
    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<PlaylistClip> playlistClips;

    /**
     * Primary key supplied by the caller through setId, not generated by the database.
     */
    @DatabaseField(id = true)
    private String id;

    /**
     * Indexed for lookups by team and by user; both columns are required and both take part in
     * equals.
     */
    @DatabaseField(canBeNull = false, columnName = Columns.TEAM_ID, index = true)
    private String teamId;

    @DatabaseField(canBeNull = false, columnName = Columns.USER_ID, index = true)
    private String userId;

    @DatabaseField(columnName = Columns.IS_DELETED)
    private boolean isDeleted;

    @DatabaseField(columnName = Columns.TITLE)
    private String title;

    @DatabaseField(columnName = Columns.PLAYER_URL)
    private String playerUrl;

    @DatabaseField(columnName = Columns.CREATED_AT)
    private Date createdAt;

    @DatabaseField(columnName = Columns.UPDATED_AT)
    private Date updatedAt;

    /**
     * foreignAutoCreate inserts the linked Permissions row when this playlist is created, if that
     * object has no id yet; since foreignAutoRefresh is off, only its id is loaded back on query.
     */
    @DatabaseField(columnName = Columns.PERMISSIONS_ID, foreign = true, foreignAutoCreate = true)
    private Permissions permissions;

    /**
     * Unlike permissions, the owner is also refreshed, so its fields are populated whenever a
     * playlist is queried.
     */
    @DatabaseField(columnName = Columns.OWNER_ID, foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private Owner owner;

    // When the list of clips was last synced
    @DatabaseField(columnName = Columns.CLIPS_LASTED_SYNCED_AT)
    private Date clipsLastSyncedAt;

    /**
     * The total clip count for this playlist.
     */
    @DatabaseField(columnName = Columns.CLIPS_TOTAL_COUNT)
    private int clipsTotalCount;

    /**
     * Thumbnail Uri to be used for displaying this Playlist's thumbnail.
     */
    @DatabaseField(columnName = Columns.THUMBNAIL_URI)
    private String thumbnailUri;

    /**
     * Stored as a foreign id only; with neither autoCreate nor autoRefresh, the linked row must be
     * saved separately, and only its id is filled in after a query.
     */
    @DatabaseField(columnName = Columns.OPERATIONS, foreign = true)
    public PlaylistPermissions operations;

    /**
     * Not annotated, so ORMLite neither stores nor loads it; it is independent of playlistClips.
     */
    public List<PlaylistClip> clips;

    public static AsyncRuntimeExceptionDao<Playlist, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Playlist.class, String.class);
    }

    @Override
    public int delete() {
        // Clips are deleted one by one before the playlist row itself is removed.
        for (PlaylistClip clip : playlistClips) {
            clip.delete();
        }
        return super.delete();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Playlist playlist = (Playlist) o;

        return Objects.equal(id, playlist.id) &&
                Objects.equal(teamId, playlist.teamId) &&
                Objects.equal(userId, playlist.userId);
    }

    public Date getClipsLastSyncedAt() {
        return clipsLastSyncedAt;
    }

    /**
     * Returns the stored value; nothing here derives it from the loaded playlistClips.
     */
    public int getClipsTotalCount() {
        return clipsTotalCount;
    }

    public int getCommentsTotalCount() {
        // A null collection at any level counts as zero. For example, two clips, the first holding
        // threads with 3 and 1 comments and the second holding none, give 4.
        int commentsCount = 0;
        // Reads the eager foreign collection, not the unpersisted clips list.
        Collection<PlaylistClip> clips = getPlaylistClips();
        if (clips != null) {
            for (PlaylistClip clip : clips) {
                Collection<PlaylistClipCommentThread> clipCommentThreads = clip.getPlaylistClipCommentThreads();
                if (clipCommentThreads != null) {
                    for (PlaylistClipCommentThread clipCommentThread : clipCommentThreads) {
                        Collection<PlaylistClipComment> playlistClipComments = clipCommentThread.getPlaylistClipComments();
                        commentsCount += playlistClipComments != null ? playlistClipComments.size() : 0;
                    }
                }
            }
        }
        return commentsCount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public Owner getOwner() {
        return owner;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public Collection<PlaylistClip> getPlaylistClips() {
        return playlistClips;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal playlists hash alike.
        return Objects.hashCode(id, teamId, userId);
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setClipsLastSyncedAt(Date clipsLastSyncedAt) {
        this.clipsLastSyncedAt = clipsLastSyncedAt;
    }

    public void setClipsTotalCount(int clipsTotalCount) {
        this.clipsTotalCount = clipsTotalCount;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("title", title)
                .add("playerUrl", playerUrl)
                .add("createdAt", createdAt)
                .add("clipsTotalCount", clipsTotalCount)
                .add("thumbnailUri", thumbnailUri)
                .toString();
    }

    /**
     * Column names shared with queries; the private ones are used only by this class's
     * annotations.
     */
    public static class Columns {

        public static final String CLIPS_LASTED_SYNCED_AT = "clips_last_synced_at";

        public static final String IS_DELETED = "is_deleted";

        public static final String OWNER_ID = "owner_id";

        public static final String PERMISSIONS_ID = "permissions_id";

        public static final String TEAM_ID = "team_id";

        public static final String TITLE = "title";

        public static final String USER_ID = "user_id";

        public static final String OPERATIONS = "operations";

        public static final String UPDATED_AT = "updated_at";

        private static final String CLIPS_TOTAL_COUNT = "clips_total_count";

        private static final String CREATED_AT = "created_at";

        private static final String PLAYER_URL = "player_url";

        private static final String THUMBNAIL_URI = "thumbnail_uri";
    }
}
