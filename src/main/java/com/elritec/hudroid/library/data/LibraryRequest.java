/*
 * Maps one row of the library_request table, recording a fetch of library items for a user and
 * team, with an optional lower bound on update time and the kind of item. Rows are read and
 * written through the DAO that getDao fetches from the injected OrmLite manager. The Columns names
 * match the column annotations, so queries can refer to them by constant.
 */
package com.elritec.hudroid.library.data;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "library_request")
public class LibraryRequest extends DatabaseResource<LibraryRequest, String> {
    /**
     * Integer key filled in by the database on insert, so new objects leave it unset.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = "user_id", index = true, canBeNull = false)
    public String userId;

    @DatabaseField(columnName = "team_id", index = true, canBeNull = false)
    public String teamId;

    /**
     * Nullable, unlike the user and team columns.
     */
    @DatabaseField(columnName = "updated_after")
    public Date updatedAfter;

    /**
     * Stored as the enum constant's name, so renaming VIDEO or PLAYLIST breaks reading existing
     * rows.
     */
    @DatabaseField(columnName = "type", dataType = DataType.ENUM_STRING)
    public Type type;

    /**
     * Resolves the manager on every call rather than caching the DAO.
     */
    public static AsyncRuntimeExceptionDao<LibraryRequest, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(LibraryRequest.class, String.class);
    }

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TEAM_ID = "team_id";
        public static final String UPDATED_AFTER = "updated_after";
        public static final String TYPE = "type";
    }

    public static enum Type {
        VIDEO,
        PLAYLIST
    }
}
