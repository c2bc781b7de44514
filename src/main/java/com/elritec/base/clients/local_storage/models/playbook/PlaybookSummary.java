/*
 * Keeps one row per team, with teamId as the primary key, holding six int counters: install and
 * play card counts for offense, defense and special teams. There is no explicit constructor, so a
 * new summary starts with every count at 0. The class only stores these numbers as given and does
 * not derive them from Playbook or PlaybookInstall rows. equals, hashCode and toString all cover
 * the key and the six counts.
 */
package com.elritec.base.clients.local_storage.models.playbook;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlaybookSummary extends DatabaseResource<PlaybookSummary, String> {

    /**
     * Each constant is the columnName of one field below, so changing a constant moves that field
     * to a different column in existing databases.
     */
    public static class Columns {
        public static final String TEAM_ID = "team_id";
        public static final String OFFENSIVE_INSTALL_COUNT = "offensive_install_count";
        public static final String DEFENSIVE_INSTALL_COUNT = "defensive_install_count";
        public static final String SPECIAL_TEAMS_INSTALL_COUNT = "special_teams_install_count";
        public static final String OFFENSIVE_PLAY_CARD_COUNT = "offensive_play_card_count";
        public static final String DEFENSIVE_PLAY_CARD_COUNT = "defensive_play_card_count";
        public static final String SPECIAL_TEAMS_PLAY_CARD_COUNT = "special_teams_play_card_count";
    }

    /**
     * Equals ORMLite's default name, the lowercased class name, so editing it does not change
     * which table is used.
     */
    public static final String TABLE_NAME = "playbooksummary";

    // Info
    @DatabaseField(columnName = Columns.TEAM_ID, index = true, id = true)
    public String teamId;

    /**
     * The counts change only when a caller sets them and saves the row; no code here increments
     * them when installs or play cards are added.
     */
    @DatabaseField(columnName = Columns.OFFENSIVE_INSTALL_COUNT)
    public int offensiveInstallCount;

    @DatabaseField(columnName = Columns.DEFENSIVE_INSTALL_COUNT)
    public int defensiveInstallCount;

    @DatabaseField(columnName = Columns.SPECIAL_TEAMS_INSTALL_COUNT)
    public int specialTeamsInstallCount;

    @DatabaseField(columnName = Columns.OFFENSIVE_PLAY_CARD_COUNT)
    public int offensivePlayCardCount;

    @DatabaseField(columnName = Columns.DEFENSIVE_PLAY_CARD_COUNT)
    public int defensivePlayCardCount;

    @DatabaseField(columnName = Columns.SPECIAL_TEAMS_PLAY_CARD_COUNT)
    public int specialTeamsPlayCardCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlaybookSummary summary = (PlaybookSummary) o;
        // Objects.equal boxes each int and then calls equals, so the comparison is by value, for
        // example 5 against 5 gives true, whether or not the boxes are the same cached object.
        return Objects.equal(teamId, summary.teamId)
                && Objects.equal(offensiveInstallCount, summary.offensiveInstallCount)
                && Objects.equal(defensiveInstallCount, summary.defensiveInstallCount)
                && Objects.equal(specialTeamsInstallCount, summary.specialTeamsInstallCount)
                && Objects.equal(offensivePlayCardCount, summary.offensivePlayCardCount)
                && Objects.equal(defensivePlayCardCount, summary.defensivePlayCardCount)
                && Objects.equal(specialTeamsPlayCardCount, summary.specialTeamsPlayCardCount);
    }

    @Override
    public int hashCode() {
        // The hash depends on field order: offensive 3 with defensive 4 gives a different result
        // from offensive 4 with defensive 3, because each step multiplies the running value by 31
        // before adding the next field.
        return Objects.hashCode(teamId, offensiveInstallCount, defensiveInstallCount, specialTeamsInstallCount,
                offensivePlayCardCount, defensivePlayCardCount, specialTeamsPlayCardCount);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("teamId", teamId)
                .add("offensiveInstallCount", offensiveInstallCount)
                .add("defensiveInstallCount", defensiveInstallCount)
                .add("specialTeamsInstallCount", specialTeamsInstallCount)
                .add("offensivePlayCardCount", offensivePlayCardCount)
                .add("defensivePlayCardCount", defensivePlayCardCount)
                .add("specialTeamsPlayCardCount", specialTeamsPlayCardCount)
                .toString();
    }

};
