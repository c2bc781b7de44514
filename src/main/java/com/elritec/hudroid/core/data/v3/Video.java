/*
 * Maps a video to an ORMLite row, with private fields reached through getters and setters.
 * `Event`, `Owner` and `Permissions` are foreign fields, so the row stores their ids. The labels,
 * tracks and streams lists are Java-serialized into single columns. `getVideoTypeLabel` derives a
 * `VideoType` from a `type:` label, and `getVideoUri` prefers `playbackUrl` over the deprecated
 * `videoUri`, which `setVideoUri` never writes. `momentCount` and `durationMs` carry no annotation
 * and so are never persisted. Identity rests on `id`, `teamId` and `userId` together.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.analytics.context.VideoType;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.data.v3.effects.Track;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

/**
 * Represents a video.
 */
@DatabaseTable(tableName = Video.TABLE_NAME)
public class Video extends DatabaseResource<Video, String> {
    public static final String TABLE_NAME = "video_v3";
    /**
     * The primary key is supplied by the caller, not generated.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String title;

    /**
     * `ENUM_STRING` stores the constant's name, so renaming a `MediaStatus` constant leaves rows
     * already stored under the old name unreadable.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private MediaStatus status;

    /**
     * The whole list is stored as one serialized blob, so individual labels can't be matched in a
     * query.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> labels;

    /**
     * Must be set before create because the column is non-null; it is indexed for lookups by user.
     */
    @DatabaseField(canBeNull = false, columnName = Columns.USER_ID, index = true)
    private String userId;

    @DatabaseField(columnName = Columns.IS_DELETED)
    private boolean isDeleted;

    @DatabaseField(columnName = Columns.UPDATED_AT)
    private Date updatedAt;

    @DatabaseField(columnName = Columns.UPLOADED_AT)
    private Date uploadedAt;

    /**
     * Only the event's id is stored; unlike `owner` and `permissions` there is no auto-create, so
     * the event row has to be saved separately.
     */
    @DatabaseField(columnName = Columns.EVENT, foreign = true)
    private Event event;

    /**
     * Non-null and indexed like `userId`, so a team id is required before the row is created.
     */
    @DatabaseField(canBeNull = false, columnName = Columns.TEAM_ID, index = true)
    private String teamId;

    @DatabaseField(columnName = Columns.DOWNLOAD_URI)
    private String downloadUri;

    @DatabaseField(columnName = Columns.THUMBNAIL_URI)
    private String thumbnailUri;

    @DatabaseField(columnName = Columns.VIDEO_URI)
    @Deprecated
    private String videoUri;

    @DatabaseField(columnName = Columns.PLAYBACK_URL)
    private String playbackUrl;

    /**
     * `foreignAutoCreate` inserts the owner row when this video is created if the owner has no id
     * yet; `permissions` below behaves the same way.
     */
    @DatabaseField(columnName = Columns.OWNER_ID, foreign = true, foreignAutoCreate = true)
    private Owner owner;

    @DatabaseField(columnName = Columns.PERMISSIONS_ID, foreign = true, foreignAutoCreate = true)
    private Permissions permissions;

    @DatabaseField(columnName = Columns.LEGACY_EVENT_ID)
    private String legacyEventId;

    @DatabaseField(columnName = Columns.LOCAL_VIDEO_URI)
    public String localVideoUri;

    /**
     * Not annotated, so it is in memory only and is null again after a reload.
     */
    public Integer momentCount;

    @DatabaseField(columnName = Columns.TRACKS, dataType = DataType.SERIALIZABLE)
    public ArrayList<Track> tracks;

    /**
     * A primitive int kept only in memory: `getDurationMs` boxes it and so never returns null,
     * while `setDurationMs(null)` throws a NullPointerException on unboxing.
     */
    private int durationMs;

    @DatabaseField(columnName = Columns.STREAMS, dataType = DataType.SERIALIZABLE)
    public ArrayList<Stream> streams;

    public static AsyncRuntimeExceptionDao<Video, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Video.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Video video = (Video) o;
        // `hashCode` uses the same three fields, keeping the two methods consistent.
        return Objects.equal(this.id, video.id) &&
            Objects.equal(this.teamId, video.teamId) &&
            Objects.equal(this.userId, video.userId);
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public Integer getDurationMs() {
        return durationMs;
    }

    public Event getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public String getLegacyEventId() {
        return legacyEventId;
    }

    public Owner getOwner() {
        return owner;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public MediaStatus getStatus() {
        return status;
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

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Scans labels in order and returns on the first one containing `type:`. `substring(5)`
     * removes the five-character prefix, so `type:Practice` gives `PRACTICE`, `type:OpponentScout`
     * gives `OPPONENT_SCOUT`, and any other suffix, such as `type:Game`, gives `GAME_FOOTAGE`. It
     * returns null when `labels` is null or when no label contains `type:`.
     */
    public VideoType getVideoTypeLabel() {
        if (labels == null) {
            return null;
        }
        for (String label : labels) {
            if (label.contains("type:")) {
                String labelName = label.substring(5);
                switch (labelName) {
                    case "Practice" :
                        return VideoType.PRACTICE;
                    case "OpponentScout" :
                        return VideoType.OPPONENT_SCOUT;
                    default:
                        return VideoType.GAME_FOOTAGE;
                }
            }
        }
        return null;
    }

    /**
     * If no playback url is set, defaults to the old uri.
     *
     * @return The video's uri
     */
    public String getVideoUri() {
        return playbackUrl != null ? playbackUrl : videoUri;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, teamId, userId);
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }

    public void setDurationMs(Integer durationMs) {
        this.durationMs = durationMs;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setLegacyEventId(String legacyEventId) {
        this.legacyEventId = legacyEventId;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setStatus(MediaStatus status) {
        this.status = status;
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

    public void setUploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes `playbackUrl`, not the deprecated field, so a following `getVideoUri` returns this
     * value; passing null makes it fall back to the stored `videoUri`.
     */
    public void setVideoUri(String videoUri) {
        this.playbackUrl = videoUri;
    }

    @Override
    public String toString() {
        // A null `labels` or `event` prints as an empty string, and the `videoUri` entry applies
        // the same fallback as `getVideoUri`.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("title", title)
                .add("labels", labels == null ? "" : labels.toString())
                .add("uploadedAt", uploadedAt)
                .add("downloadUri", downloadUri)
                .add("status", status)
                .add("event", event != null ? event.toString() : "")
                .add("thumbnailUri", thumbnailUri)
                .add("videoUri", playbackUrl == null ? videoUri : playbackUrl)
                .add("legacyId", legacyEventId)
                .toString();
    }

    /**
     * The private names are used only by this class's annotations, while the public ones also
     * serve queries elsewhere; changing any of these strings renames the column in the table
     * schema.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String IS_DELETED = "is_deleted";
        public static final String UPDATED_AT = "updated_at";
        private static final String DOWNLOAD_URI = "download_uri";
        private static final String THUMBNAIL_URI = "thumbnail_uri";
        public static final String UPLOADED_AT = "uploaded_at";
        private static final String EVENT = "event_v3";
        public static final String TEAM_ID = "team_id";
        public static final String PERMISSIONS_ID = "permissions_id";
        public static final String OWNER_ID = "owner_id";
        public static final String LEGACY_EVENT_ID = "legacy_event_id";
        private static final String VIDEO_URI = "video_uri";
        public static final String PLAYBACK_URL = "playbackUrl";
        public static final String LOCAL_VIDEO_URI = "local_video_uri";
        public static final String TRACKS = "tracks";
        public static final String STREAMS = "streams";
    }
}
