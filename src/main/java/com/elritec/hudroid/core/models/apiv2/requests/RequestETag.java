/*
 * Stores one string value per user and request path in an ORMLite table, with static helpers to
 * list, fetch, delete and replace rows. Every helper looks up the DAO from the injection container
 * on each call rather than holding it. Read helpers report a SQLException to Hudlog and return
 * null, and remove reports and swallows it. update deletes all rows for the tag's user and path
 * before writing, so after it returns only the new row remains for that pair.
 */
package com.elritec.hudroid.core.models.apiv2.requests;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable
public class RequestETag extends DatabaseResource<RequestETag, Integer> {

    /**
     * Generated by the database on insert; equals ignores it, so a freshly built tag can equal a
     * stored one.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "path")
    public String path;

    @DatabaseField(columnName = "value")
    public String value;

    @DatabaseField(columnName = "user_id")
    public String userId;

    public static class Columns {
        public static final String ID = "id";
        public static final String PATH = "path";
        public static final String VALUE = "value";
        public static final String USER_ID = "user_id";
    }

    /**
     * Returns every row whose user_id matches, or null rather than an empty list when the query
     * throws, so callers must check for null.
     */
    public static List<RequestETag> getAll(String userId) {
        try {
            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
            QueryBuilder<RequestETag, Integer> qb = ormLiteDaoManager.getDao(RequestETag.class, Integer.class).queryBuilder();
            qb.where().eq(Columns.USER_ID, userId);

            return qb.query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
            return null;
        }
    }

    /** The stored row for this user and path, or null when there is none or the query throws. */
    public static RequestETag get(String userId, String path) {
        try {
            QueryBuilder<RequestETag, Integer> qb = Injections.get(OrmLiteDaoManager.class).getDao(RequestETag.class, Integer.class).queryBuilder();
            // queryForFirst returns a single row even if duplicates exist for the pair.
            qb.where().eq(Columns.PATH, path).and().eq(Columns.USER_ID, userId);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Hudlog.reportException(e);
            return null;
        }
    }

    /**
     * Deletes every row matching both path and user, duplicates included; a failure is only
     * logged, so the caller cannot tell whether rows were removed.
     */
    public static void remove(String userId, String path) {
        try {
            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
            DeleteBuilder<RequestETag, Integer> db = ormLiteDaoManager.getDao(RequestETag.class, Integer.class).deleteBuilder();
            db.where().eq(Columns.PATH, path).and().eq(Columns.USER_ID, userId);

            db.delete();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    public static void update(RequestETag tag) {
        // Clearing by user and path first means a tag with an unset or different id does not leave
        // an older row behind, which createOrUpdate alone, keyed by id, would do.
        RequestETag.remove(tag.userId, tag.path);
        Injections.get(OrmLiteDaoManager.class).getDao(RequestETag.class).createOrUpdate(tag);
    }

    /**
     * Dereferences path, userId and value on this object, so all three must be non-null here; a
     * null field on the other object just compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof RequestETag)) {
            return false;
        }

        RequestETag t = (RequestETag)(o);
        if (!path.equals(t.path)) {
            return false;
        }

        if (!userId.equals(t.userId)) {
            return false;
        }

        if (!value.equals(t.value)) {
            return false;
        }

        return true;
    }
}
