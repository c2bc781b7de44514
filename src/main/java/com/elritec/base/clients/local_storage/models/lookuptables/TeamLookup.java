/*
 * Table model that links a user id to a team id, one row per pair, with a key generated by the
 * database and no DAO accessor of its own.
 */
package com.elritec.base.clients.local_storage.models.lookuptables;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TeamLookup extends DatabaseResource<TeamLookup, Integer> {
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TEAM_ID = "team_id";
    }

    /**
     * ORMLite needs this no-argument constructor to rebuild rows.
     */
    public TeamLookup() {
    }

    public TeamLookup(String userId, String teamId) {
        this.userId = userId;
        this.teamId = teamId;
    }
}
