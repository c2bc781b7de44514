/*
 * ORMLite entity for one clip in a playlist: a time range within a required linked video, a
 * playback address, optional serialized streams, and an eagerly loaded collection of comment
 * threads. The parent playlist is stored as a foreign id. Each row belongs to one team and one
 * user, and these together with the id form equals and hashCode. Duration and the long-clip test
 * derive from the start and end millisecond fields.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Mobile Playlist Clips.
 */
@DatabaseTable(tableName = PlaylistClip.TABLE_NAME)
public class PlaylistClip extends DatabaseResource<PlaylistClip, String> {

    public static final String TABLE_NAME = "playlist_clip_v3";

    /**
     * Populated from thread rows whose playlistClip column points here; eager loading fills it
     * when the clip is queried, and both hasComments and Playlist.getCommentsTotalCount read it.
     */
    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<PlaylistClipCommentThread> playlistClipCommentThreads;

    @DatabaseField(id = true)
    public String id;

    @DatabaseField(columnName = Columns.TITLE)
    public String title;

    @DatabaseField(columnName = Columns.DESC)
    public String description;

    @DatabaseField(columnName = Columns.PLAYBACK_URI)
    public String playbackUri;

    @DatabaseField(columnName = Columns.START_TIME_MS)
    public int startTimeMs;

    @DatabaseField(columnName = Columns.END_TIME_MS)
    public int endTimeMs;

    /**
     * Required; autoRefresh loads the video's fields when the clip is read.
     */
    @DatabaseField(canBeNull = false, columnName = Columns.VIDEO_ID, foreign = true, foreignAutoRefresh =
            true)
    public Video video;

    @DatabaseField(canBeNull = false, columnName = Columns.TEAM_ID, index = true)
    public String teamId;

    @DatabaseField(canBeNull = false, columnName = Columns.USER_ID, index = true)
    public String userId;

    /**
     * Required foreign key to the parent; only its id is populated on read because autoRefresh is
     * off.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    public Playlist playlist;

    /**
     * The whole list is Java-serialized into a single column, so each Stream must be Serializable
     * and the list is rewritten as a unit.
     */
    @DatabaseField(columnName = Columns.STREAMS, dataType = DataType.SERIALIZABLE)
    public ArrayList<Stream> streams;

    @DatabaseField(columnName = Columns.DEFAULT_STREAM_ID)
    public String defaultStreamId;

    @DatabaseField(columnName = Columns.VIDEO_LEGACY_EVENT_ID)
    public String videoLegacyEventId;

    /**
     * In-memory list not mapped by ORMLite, separate from playlistClipCommentThreads.
     */
    public List<PlaylistClipCommentThread> commentThreads;

    public static AsyncRuntimeExceptionDao<PlaylistClip, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistClip.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaylistClip that = (PlaylistClip) o;

        return Objects.equal(id, that.id) &&
                Objects.equal(teamId, that.teamId) &&
                Objects.equal(userId, that.userId);
    }

    public String getDesc() {
        return description;
    }

    public int getDuration() {
        // For example, a start of 5000 and an end of 30000 give 25000 ms.
        return endTimeMs - startTimeMs;
    }

    public ForeignCollection<PlaylistClipCommentThread> getPlaylistClipCommentThreads() {
        return playlistClipCommentThreads;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasComments() {
        // Reads the eager collection, so it reflects the threads stored when the clip was last
        // queried.
        return !playlistClipCommentThreads.isEmpty();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, teamId, userId);
    }

    /**
     * Determines if this is a "Long Clip".
     *
     * @return true, if the clip is longer than 20 seconds; false, otherwise.
     */
    public boolean isLongClip() {
        int clipThresholdMs = 20000; // 20 seconds
        // Strictly greater than: a clip of exactly 20000 ms is not long.
        return getDuration() > clipThresholdMs;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("title", title)
                .add("description", description)
                .add("playbackUri", playbackUri)
                .toString();
    }

    /**
     * Column name constants; the package-private ones are used only within this package.
     */
    public static class Columns {

        public static final String DEFAULT_STREAM_ID = "default_stream_id";

        public static final String STREAMS = "streams";

        public static final String TEAM_ID = "team_id";

        public static final String USER_ID = "user_id";

        public static final String VIDEO_LEGACY_EVENT_ID = "video_legacy_event_id";

        static final String DESC = "description";

        static final String END_TIME_MS = "end_time_ms";

        static final String PLAYBACK_URI = "playback_uri";

        static final String START_TIME_MS = "start_time_ms";

        static final String TITLE = "title";

        static final String VIDEO_ID = "video_id";
    }
}
