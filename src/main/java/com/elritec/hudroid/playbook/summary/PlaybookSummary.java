/*
 * Persists one team's playbook counts as an ORMLite row keyed by team id, with install and play
 * card counts for offense, defense and special teams. The presenter uses isEmpty to choose between
 * the empty and populated screens, and the fragment reads the six public count fields directly
 * when binding list rows. Equality and hashing cover the id and all six counts, so two instances
 * match only when every stored value matches.
 */
package com.elritec.hudroid.playbook.summary;

import android.support.annotation.VisibleForTesting;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Hold metadata about the playbook for a team.
 */
@DatabaseTable
public class PlaybookSummary extends DatabaseResource<PlaybookSummary, String> {
    public static final String TABLE_NAME = "playbooksummary";

    /**
     * Primary key of the row and the key type used by getDao, so there is one summary row per team
     * id.
     */
    @DatabaseField(columnName = Columns.TEAM_ID, index = true, id = true)
    public String teamId;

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

    /**
     * ORMLite creates instances reflectively through a no-argument constructor when it reads rows.
     */
    @VisibleForTesting
    PlaybookSummary() {}

    /**
     * True only when all six counts are zero; a summary with no installs but one play card, for
     * example, is not empty.
     */
    public boolean isEmpty() {
        boolean isEmptyInstallCount = offensiveInstallCount == 0 && defensiveInstallCount == 0 && specialTeamsInstallCount == 0;
        boolean isEmptyCardCount = offensivePlayCardCount == 0 && defensivePlayCardCount == 0 && specialTeamsPlayCardCount == 0;
        return isEmptyInstallCount && isEmptyCardCount;
    }

    /**
     * Sums the three install counts only and leaves play card counts out; offense 2, defense 0 and
     * special teams 3 give 5.
     */
    public int getInstallCount() {
        return offensiveInstallCount + defensiveInstallCount + specialTeamsInstallCount;
    }

    /**
     * Return a dao for this class. You should use this instead of calling {@link DatabaseManager#getDao(Class, Class)}
     * directly.
     */
    public static AsyncRuntimeExceptionDao<PlaybookSummary, String> getDao() {
        return DatabaseManager.getDao(PlaybookSummary.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybookSummary that = (PlaybookSummary) o;
        // The negated chain of inequalities returns true only when the id and all six counts are
        // equal; the int fields are boxed for Objects.equal, which compares them by value.
        return !(!Objects.equal(this.teamId, that.teamId) ||
                !Objects.equal(this.offensiveInstallCount, that.offensiveInstallCount) ||
                !Objects.equal(this.defensiveInstallCount, that.defensiveInstallCount) ||
                !Objects.equal(this.specialTeamsInstallCount, that.specialTeamsInstallCount) ||
                !Objects.equal(this.offensivePlayCardCount, that.offensivePlayCardCount) ||
                !Objects.equal(this.defensivePlayCardCount, that.defensivePlayCardCount) ||
                !Objects.equal(this.specialTeamsPlayCardCount, that.specialTeamsPlayCardCount));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal summaries always share a
        // hash code.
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

    /**
     * Column names shared by the field annotations; TEAM_ID alone is package-private, while the
     * count names are public.
     */
    public static class Columns{
        static final String TEAM_ID = "team_id";
        public static final String OFFENSIVE_INSTALL_COUNT = "offensive_install_count";
        public static final String DEFENSIVE_INSTALL_COUNT = "defensive_install_count";
        public static final String SPECIAL_TEAMS_INSTALL_COUNT = "special_teams_install_count";
        public static final String OFFENSIVE_PLAY_CARD_COUNT = "offensive_play_card_count";
        public static final String DEFENSIVE_PLAY_CARD_COUNT = "defensive_play_card_count";
        public static final String SPECIAL_TEAMS_PLAY_CARD_COUNT = "special_teams_play_card_count";
    }
}
