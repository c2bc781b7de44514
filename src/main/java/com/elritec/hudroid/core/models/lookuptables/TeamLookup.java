package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Class used to relate users with their respective teams
 */
@DatabaseTable
public class TeamLookup extends DatabaseResource<TeamLookup, Integer> {

    /**
     * These names set the table's column names. Renaming one changes the stored schema.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TEAM_ID = "team_id";
    }

    /**
     * The ID for this object
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * The user id for this team relationship
     */
    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    /**
     * The team id for this user relationship
     */
    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    /**
     * Blank constructor required by ormLite
     */
    public TeamLookup() {}

    /**
     * Main constructor
     * @param userId the user id
     * @param teamId the team id that was fetched
     */
    public TeamLookup(String userId, String teamId) {
        // No unique constraint covers the user and team pair, so the same relationship can be
        // stored twice.
        this.userId = userId;
        this.teamId = teamId;
    }

    /**
     * All access to this table goes through this DAO from DatabaseManager.
     */
    public static AsyncRuntimeExceptionDao<TeamLookup, Integer> getDao() {
        return DatabaseManager.getDao(TeamLookup.class, Integer.class);
    }
}
