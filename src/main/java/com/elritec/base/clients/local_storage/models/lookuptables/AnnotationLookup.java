/*
 * Stores one row per link between a user, a playlist and an annotation, and offers two static
 * queries over those rows, keyed by playlist id. Both helpers go through the DAO from getDao.
 * deleteAnnotationLookups clears every link for a playlist, whatever the user.
 * getAuthorizedAnnotations reads back the annotation ids linked to one user within one playlist.
 */
package com.elritec.base.clients.local_storage.models.lookuptables;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class AnnotationLookup extends DatabaseResource<AnnotationLookup, Integer> {
    /**
     * The database assigns this key on insert, so a newly built instance holds 0 here until it is
     * created.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * user_id and playlist_id are indexed because getAuthorizedAnnotations filters on both columns
     * and deleteAnnotationLookups filters on playlist_id.
     */
    @DatabaseField(columnName = Columns.USER_ID, index = true)
    public String userId;

    @DatabaseField(columnName = Columns.PLAYLIST_ID, index = true)
    public String playlistId;

    @DatabaseField(columnName = Columns.ANNOTATION_ID)
    public String annotationId;

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String ANNOTATION_ID = "annotation_id";
    }

    public AnnotationLookup() {
    }

    public AnnotationLookup(String userId, String playlistId, String annotationId) {
        this.userId = userId;
        this.playlistId = playlistId;
        this.annotationId = annotationId;
    }

    public static AsyncRuntimeExceptionDao<AnnotationLookup, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(AnnotationLookup.class, Integer.class);
    }

    public static void deleteAnnotationLookups(String playlistId) throws java.sql.SQLException {
        DeleteBuilder<AnnotationLookup, Integer> deleteBuilder = getDao().deleteBuilder();

        // Only the playlist id is matched, so the links of every user in that playlist are
        // removed.
        deleteBuilder.where().eq(Columns.PLAYLIST_ID, playlistId);
        deleteBuilder.delete();
    }

    public static List<String> getAuthorizedAnnotations(String playlistId, String userId) throws java.sql.SQLException {
        List<AnnotationLookup> results = getDao().queryBuilder()
                .where().eq(Columns.PLAYLIST_ID, playlistId).and().eq(Columns.USER_ID, userId)
                .query();

        // Holds one id per matching row, in query order. The list is empty when nothing matches,
        // and an annotation id repeats if several rows link it.
        List<String> annotationIds = new ArrayList<String>(results.size());

        for (AnnotationLookup look : results) {
            annotationIds.add(look.annotationId);
        }

        return annotationIds;
    }
}
