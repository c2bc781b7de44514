/*
 * Deprecated ORMLite table linking a user, a reel and a team by id. Apart from construction, it
 * offers only bulk deletion of a user's lookups for one team and access to its DAO, which is
 * resolved from the injection container on each call.
 */
package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@Deprecated
@DatabaseTable
public class HighlightLookup extends DatabaseResource<HighlightLookup, Integer> {

    /**
     * Indexed, database-generated key; the other columns have no uniqueness constraint.
     */
    @DatabaseField(index = true, generatedId = true)
    public int id;

    @DatabaseField(columnName = "user_id")
    public String userId;

    @DatabaseField(columnName = "reel_id")
    public String reelId;

    @DatabaseField(columnName = "team_id")
    public String teamId;

    /**
     * Empty constructor that ORMLite needs to build instances when reading rows.
     */
    public HighlightLookup() {

    }

    public HighlightLookup(String userId, String reelId, String teamId) {
        this.userId = userId;
        this.reelId = reelId;
        this.teamId = teamId;
    }

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String REEL_ID = "reel_id";
        public static final String TEAM_ID = "team_id";
    }

    /**
     * Removes every row for this user and team regardless of reel; a SQLException is reported and
     * swallowed, so the caller sees no failure.
     */
    public static void deleteLookups(String userId, String teamId) {
        try {
            DeleteBuilder<HighlightLookup, Integer> db = getDao().deleteBuilder();
            db.where().eq(HighlightLookup.Columns.USER_ID, userId).and().eq(HighlightLookup.Columns.TEAM_ID, teamId);
            db.delete();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Resolves the DAO from the injection container on each call rather than caching it.
     */
    public static AsyncRuntimeExceptionDao<HighlightLookup, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(HighlightLookup.class, Integer.class);
    }
}
