/*
 * ORMLite entity for a team's season, keyed by seasonId.
 */
package com.elritec.base.clients.local_storage.models.core;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Season extends DatabaseResource<Season, String> {
    public static class Columns {
        public static final String SEASON_ID = "season_id";
        public static final String NAME = "name";
        public static final String IS_CURRENT_SEASON = "current_season";
        public static final String YEAR = "year";
        public static final String IS_ON_HOLD = "on_hold";
        public static final String TEAM_ID = "team_id";

        public Columns() {
        }
    }

    /**
     * The annotations spell out column names as literals that match the Columns constants, so
     * changing one without the other makes them disagree.
     */
    @DatabaseField(columnName = "season_id", id = true, index = true)
    public String seasonId;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "current_season")
    public boolean isCurrentSeason;
    @DatabaseField(columnName = "year")
    public short year;
    /**
     * foreignAutoRefresh makes ORMLite load the full Team row whenever a Season is read, not just
     * its id.
     */
    @DatabaseField(columnName = "team_id", foreign = true, foreignAutoRefresh = true)
    public Team team;
}
