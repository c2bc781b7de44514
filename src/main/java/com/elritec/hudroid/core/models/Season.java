/*
 * Season row persisted by ORMLite, keyed by season_id and linked to its Team through a team_id
 * foreign column. Columns holds the column names that the field annotations use. getDao returns
 * the shared DAO from DatabaseManager.
 */
package com.elritec.hudroid.core.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Season extends DatabaseResource<Season, String> {
    /**
     * As the id column, seasonId decides whether createOrUpdate inserts a new row or updates an
     * existing one.
     */
    @DatabaseField(columnName = Columns.SEASON_ID, id = true, index = true)
    public String seasonId;

    /**
     * Only the team's id is stored; foreignAutoRefresh loads the full Team when a Season is read.
     * The field must be set before saving, or team_id is not written.
     */
    @DatabaseField(columnName = Columns.TEAM_ID, foreign = true, foreignAutoRefresh = true)
    public Team team;

    @DatabaseField(columnName = Columns.YEAR)
    public short year;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.IS_CURRENT_SEASON)
    public boolean isCurrentSeason;

    @DatabaseField(columnName = Columns.IS_ON_HOLD)
    public boolean isOnHold;

    /**
     * Gets this model's dao
     *
     * @return this model's dao
     */
    public static AsyncRuntimeExceptionDao<Season, String> getDao() {
        // The String key type must match the type of seasonId.
        return DatabaseManager.getDao(Season.class, String.class);
    }

    public static class Columns {
        public static final String SEASON_ID = "season_id";
        public static final String TEAM_ID = "team_id";
        public static final String YEAR = "year";
        public static final String NAME = "name";
        public static final String IS_CURRENT_SEASON = "current_season";
        public static final String IS_ON_HOLD = "on_hold";
    }
}
