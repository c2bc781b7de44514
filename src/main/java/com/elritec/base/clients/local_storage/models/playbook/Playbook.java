package com.elritec.base.clients.local_storage.models.playbook;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable
public class Playbook extends DatabaseResource<Playbook, String> {

    public static class Columns {
        public static final String TEAM_ID = "team_id";
        public static final String USER_ID = "user_id";
        public static final String ALL_PLAYS_OFFENSE_IDS = "all_plays_offense_ids";
        public static final String ALL_PLAYS_DEFENSE_IDS = "all_plays_defense_ids";
        public static final String ALL_PLAYS_SPECIAL_TEAMS_IDS = "all_plays_special_teams_ids";
        public static final String INSTALL_IDS = "install_ids";
    }

    /**
     * Equals the lowercased class name that ORMLite uses by default, so changing this constant
     * alone does not rename the table.
     */
    public static final String TABLE_NAME = "playbook";

    // Use auto-generated id as primary key
    @DatabaseField(index = true, generatedId = true)
    public int id;

    /**
     * canBeNull = false makes the column NOT NULL, so a Playbook built with a null teamId fails at
     * insert time in the database, not in the constructor.
     */
    @DatabaseField(columnName = Columns.TEAM_ID, index = true, canBeNull = false)
    public String teamId;

    @DatabaseField(columnName = Columns.USER_ID, index = true, canBeNull = false)
    public String userId;

    /**
     * The constructor leaves all four lists null. A stored row keeps whatever was written, null
     * included, so readers must handle a null list as well as an empty one.
     */
    @DatabaseField(columnName = Columns.ALL_PLAYS_OFFENSE_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> allPlaysOffenseIds;

    @DatabaseField(columnName = Columns.ALL_PLAYS_DEFENSE_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> allPlaysDefenseIds;

    @DatabaseField(columnName = Columns.ALL_PLAYS_SPECIAL_TEAMS_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> allPlaysSpecialTeamsIds;

    @DatabaseField(columnName = Columns.INSTALL_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> installIds;

    private Playbook() {
        // Needed by ORMLite
    }

    /**
     * Sets only the two required columns; id stays 0 until ORMLite's create assigns the generated
     * key.
     */
    public Playbook(String teamId, String userId) {
        this.teamId = teamId;
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Playbook playbook = (Playbook) o;
        // Because id is compared, an unsaved Playbook with id 0 and its stored copy with, say, id
        // 7 are unequal even when every other field matches.
        return Objects.equal(id, playbook.id)
                && Objects.equal(teamId, playbook.teamId)
                && Objects.equal(userId, playbook.userId)
                && Objects.equal(allPlaysOffenseIds, playbook.allPlaysOffenseIds)
                && Objects.equal(allPlaysDefenseIds, playbook.allPlaysDefenseIds)
                && Objects.equal(allPlaysSpecialTeamsIds, playbook.allPlaysSpecialTeamsIds)
                && Objects.equal(installIds, playbook.installIds);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode hashes the fields in order, so swapping two lists between fields
        // changes the hash; it must cover the same fields as equals.
        return Objects.hashCode(id, teamId, userId, allPlaysOffenseIds, allPlaysDefenseIds,
                allPlaysSpecialTeamsIds, installIds);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("teamId", teamId)
                .add("userId", userId)
                .add("allPlaysOffenseIds", allPlaysOffenseIds)
                .add("allPlaysDefenseIds", allPlaysDefenseIds)
                .add("allPlaysSpecialTeamsIds", allPlaysSpecialTeamsIds)
                .add("installIds", installIds)
                .toString();
    }

};
