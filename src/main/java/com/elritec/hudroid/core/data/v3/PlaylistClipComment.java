/*
 * ORMLite entity for a single comment inside a comment thread, holding its text, creation time, a
 * required author and an optional drawing. The thread and the author are required foreign links.
 * The author and the drawing are refreshed on read, while the thread is stored by id only.
 * Equality rests on the id alone.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Represents a mobile playlist clip's comment
 */
@DatabaseTable(tableName = PlaylistClipComment.TABLE_NAME)
public class PlaylistClipComment extends DatabaseResource<PlaylistClipComment, String> {

    public static final String TABLE_NAME = "playlist_clip_comment_v3";

    /**
     * Required parent; with autoRefresh off, only the thread's id is filled in when a comment is
     * queried.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    public PlaylistClipCommentThread playlistClipCommentThread;

    /**
     * Primary key set by the caller; index = true adds an explicit index on a column that is
     * already the key.
     */
    @DatabaseField(id = true, index = true)
    public String id;

    @DatabaseField(columnName = Columns.TEXT_CONTENT)
    public String textContent;

    @DatabaseField(columnName = Columns.CREATED_AT)
    public Date createdAt;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public PlaylistCommentUser createdBy;

    /**
     * Nullable, so a comment may carry only text; when a drawing is present, its fields are loaded
     * with the comment.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public PlaylistDrawing drawingContent;

    public static AsyncRuntimeExceptionDao<PlaylistClipComment, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistClipComment.class, String.class);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlaylistClipComment that = (PlaylistClipComment) o;
        // Compared through Objects.equal, so two comments whose ids are both null count as equal.
        return Objects.equal(id, that.id);
    }

    /**
     * The hash uses id only, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Includes createdAt and createdBy, either of which may be null.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("textContent", textContent)
                .add("createdAt", createdAt)
                .add("createdBy", createdBy)
                .toString();
    }

    public static class Columns {

        static final String CREATED_AT = "created_at";

        static final String TEXT_CONTENT = "text_content";
    }
}
