/*
 * ORMLite entity for a comment thread pinned to a moment in a playlist clip, owning an eagerly
 * loaded collection of comments. Thread ids compare case-insensitively, and the hash folds letter
 * case the same way so that equal ids hash alike. The four-argument constructor replaces the given
 * clip with the copy read back from the database by id.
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

import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

@DatabaseTable(tableName = PlaylistClipCommentThread.TABLE_NAME)
public class PlaylistClipCommentThread extends DatabaseResource<PlaylistClipCommentThread, String> {

    public static final String TABLE_NAME = "playlist_clip_comment_thread_v3";

    @ForeignCollectionField(eager = true)
    private transient ForeignCollection<PlaylistClipComment> playlistClipComments;

    @DatabaseField(id = true, index = true)
    public String id;

    /**
     * Required parent clip, loaded in full on read because of autoRefresh.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public PlaylistClip playlistClip;

    @DatabaseField(columnName = Columns.TIMESTAMP_MS)
    public long timestampMs;

    @DatabaseField(columnName = Columns.IS_DELETED)
    public boolean isDeleted;

    /**
     * In-memory list only; ORMLite does not map it.
     */
    public List<PlaylistClipComment> comments;

    public PlaylistClipCommentThread(final String comment_id, final long timestamp,
            final boolean is_deleted, final PlaylistClip playlistclip) {
        id = comment_id;
        timestampMs = timestamp;
        isDeleted = is_deleted;
        // The clip must already be stored, because queryForId returns null when no row has that id
        // and this column cannot be null.
        playlistClip = PlaylistClip.getDao().queryForId(playlistclip.id);
    }

    /**
     * No-argument constructor that ORMLite uses to build rows when reading.
     */
    public PlaylistClipCommentThread() {
    }

    public static AsyncRuntimeExceptionDao<PlaylistClipCommentThread, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistClipCommentThread.class, String.class);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        PlaylistClipCommentThread playlistclipcommentthread = (PlaylistClipCommentThread) o;
        // Compares ids ignoring case, so "AB" equals "ab".
        return id.equalsIgnoreCase(playlistclipcommentthread.id);
    }

    public ForeignCollection<PlaylistClipComment> getPlaylistClipComments() {
        return playlistClipComments;
    }

    @Override
    public int hashCode() {
        return caseInsensitiveHash(id);
    }

    private static int caseInsensitiveHash(final String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            final int cp = s.codePointAt(i);
            // Folds each code point to upper case and then to lower case, matching how
            // equalsIgnoreCase compares characters. For example, "AB" and "ab" both give 31 * 97 +
            // 98 = 3105; null gives 0.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // Advances one or two chars, so a surrogate pair is read as one code point.
            i += Character.charCount(cp);
        }
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("timestamp", timestampMs)
                .add("isDeleted", isDeleted)
                .toString();
    }

    /**
     * Container for the columns
     */
    public static class Columns {

        static final String IS_DELETED = "is_deleted";

        static final String TIMESTAMP_MS = "timestamp_ms";
    }
}
