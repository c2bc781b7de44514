/*
 * Persists one string value per user and request path in its own ORMLite table, using the same
 * pattern as the sibling entity: static helpers resolve the DAO from the injection container on
 * each call, reads log a SQLException and return null, and deletion logs and swallows it. update
 * removes any rows for the same user and path before createOrUpdate, so the pair ends up with only
 * the row just written.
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
public class RequestLastModified extends DatabaseResource<RequestLastModified, Integer> {

    /**
     * Database-generated key that equals does not compare, so rows are matched by content rather
     * than identity.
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
     * Yields all rows for the user, an empty list when there are none, and null when the query
     * fails.
     */
    public static List<RequestLastModified> getAll(String userId) {
        try {
            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
            QueryBuilder<RequestLastModified, Integer> qb = ormLiteDaoManager.getDao(RequestLastModified.class, Integer.class).queryBuilder();
            qb.where().eq(Columns.USER_ID, userId);

            return qb.query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
            return null;
        }
    }

    /** The stored row for this user and path, or null when there is none or the query throws. */
    public static RequestLastModified get(String userId, String path) {
        try {
            QueryBuilder<RequestLastModified, Integer> qb = Injections.get(OrmLiteDaoManager.class).getDao(RequestLastModified.class, Integer.class).queryBuilder();
            // Both conditions must hold; if several rows share the pair, only the first one
            // returned is used.
            qb.where().eq(Columns.PATH, path).and().eq(Columns.USER_ID, userId);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Hudlog.reportException(e);
            return null;
        }
    }

    /**
     * Removes all rows for the user and path, not just one; a SQLException is reported and then
     * ignored.
     */
    public static void remove(String userId, String path) {
        try {
            OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
            DeleteBuilder<RequestLastModified, Integer> db = ormLiteDaoManager.getDao(RequestLastModified.class, Integer.class).deleteBuilder();
            db.where().eq(Columns.PATH, path).and().eq(Columns.USER_ID, userId);

            db.delete();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    public static void update(RequestLastModified tag) {
        // Without this delete, a tag carrying a new or zero id would be inserted beside the
        // existing row for the same path, and get would then pick one of them.
        RequestLastModified.remove(tag.userId, tag.path);
        Injections.get(OrmLiteDaoManager.class).getDao(RequestLastModified.class).createOrUpdate(tag);
    }

    /**
     * Requires non-null path, userId and value on the receiver; for example two objects with equal
     * strings but ids 3 and 7 still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof RequestLastModified)) {
            return false;
        }

        RequestLastModified t = (RequestLastModified)(o);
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
