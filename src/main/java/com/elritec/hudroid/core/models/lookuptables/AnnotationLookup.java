package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.database.UserManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relates users and playlists with their annotations
 */
@DatabaseTable
public class AnnotationLookup extends DatabaseResource<AnnotationLookup, Integer> {

    /**
     * These names set the table's column names and are reused in queries. Renaming one changes the
     * stored schema.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String ANNOTATION_ID = "annotation_id";
    }

    /**
     * The ID for this object
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * The user id for this annotation
     */
    @DatabaseField(columnName = Columns.USER_ID, index = true)
    public String userId;

    /**
     * The playlist id of the annotation
     */
    @DatabaseField(columnName = Columns.PLAYLIST_ID, index = true)
    public String playlistId;

    /**
     * The annotation id
     */
    @DatabaseField(columnName = Columns.ANNOTATION_ID)
    public String annotationId;

    /**
     * Blank constructor required by ormLite
     */
    public AnnotationLookup() {}

    /**
     * Main constructor
     * @param userId the user id
     * @param playlistId the playlist to which this belongs
     * @param annotationId the annotation id
     */
    public AnnotationLookup(String userId, String playlistId, String annotationId) {
        this.userId = userId;
        this.playlistId = playlistId;
        this.annotationId = annotationId;
    }

    /**
     * All reads and deletes below go through this DAO from DatabaseManager.
     */
    public static AsyncRuntimeExceptionDao<AnnotationLookup, Integer> getDao() {
        return DatabaseManager.getDao(AnnotationLookup.class, Integer.class);
    }

    /**
     * Get a list of annotation ids for the given playlist and the current user
     * @param playlistId the playlist id
     * @return List of annotation ids
     */
    public static List<String> getAuthorizedAnnotations(String playlistId) throws SQLException {
        AsyncRuntimeExceptionDao<AnnotationLookup, Integer> dao = getDao();

        // Results are limited to the signed-in user. Rows stored for other users on the same
        // playlist are ignored.
        User user = UserManager.getCurrentUser();
        List<AnnotationLookup> annotationLookups = dao.queryBuilder()
                .where().eq(Columns.PLAYLIST_ID, playlistId)
                .and().eq(Columns.USER_ID, user.userId)
                .query();
        // Sized to the row count, so an empty result gives an empty list, never null.
        List<String> annotationIds = new ArrayList<>(annotationLookups.size());
        for (AnnotationLookup annotationLookup : annotationLookups) {
            annotationIds.add(annotationLookup.annotationId);
        }
        return annotationIds;
    }

    /**
     * Removes the playlist's rows for every user, unlike getAuthorizedAnnotations, which filters
     * by the current user.
     */
    public static void deleteAnnotationLookups(String playlistId) throws SQLException {
        DeleteBuilder<AnnotationLookup, Integer> builder = AnnotationLookup.getDao().deleteBuilder();
        builder.where().eq(Columns.PLAYLIST_ID, playlistId);
        builder.delete();
    }
}
