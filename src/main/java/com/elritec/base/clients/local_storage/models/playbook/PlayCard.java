/*
 * Maps one play card to an ORMLite row keyed by playCardId. The data map, the assignment list and
 * the example clip list are each stored as a Java-serialized blob column. Column names live in the
 * nested Columns constants so queries and annotations share one spelling. equals, hashCode and
 * toString are built with Guava helpers over the same six fields, and none of them reads
 * playCardSVG, so two cards differing only in their SVG compare equal.
 */
package com.elritec.base.clients.local_storage.models.playbook;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.playbook.models.PlayCardAssignment;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("FieldCanBeLocal")
@DatabaseTable
public class PlayCard extends DatabaseResource<PlayCard, String> {

    /**
     * Each constant is also the columnName of a field below, so renaming one changes the column
     * that field maps to, and databases already written with the old name no longer match.
     */
    public static class Columns {
        public static final String PLAYCARD_ID = "playcard_id";
        public static final String TEAM_ID = "team_id";
        public static final String PLAYCARD_SVG = "playcard_svg";
        public static final String STYLE = "style";
        public static final String DATA = "data";
        public static final String ASSIGNMENTS = "assignments";
        public static final String EXAMPLE_CLIPS = "example_clips";
    }

    public static final String TABLE_NAME = "playcard";
    public static String VERSUS_STR = " \u0076s ";

    public static String KEY_OFF_PLAY = "OFF PLAY";
    public static String KEY_OFF_FORM = "OFF FORM";
    public static String KEY_SPECIAL_TYPE = "PLAY TYPE";
    public static String KEY_SPECIAL_VS = "ST OPP PLAY TYPE";
    public static String KEY_DEF_FRONT = "DEF FRONT";
    public static String KEY_BLITZ = "BLITZ";
    public static String KEY_COVERAGE = "COVERAGE";
    public static String KEY_SPECIAL_NAME = "ST PLAY";

    /**
     * id = true makes this the primary key that ORMLite uses for lookups, updates and deletes by
     * id; index = true also requests an index on it.
     */
    @DatabaseField(columnName = Columns.PLAYCARD_ID, index = true, id = true)
    public String playCardId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.PLAYCARD_SVG)
    public String playCardSVG;

    @DatabaseField(columnName = Columns.STYLE)
    public int style;

    /**
     * SERIALIZABLE writes the whole HashMap as one byte blob, so every update rewrites it and SQL
     * cannot filter on a single key inside it.
     */
    @DatabaseField(columnName = Columns.DATA, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> data;

    /**
     * Every PlayCardAssignment in the list must be Serializable at runtime, or the row write fails
     * when the list is serialized.
     */
    @DatabaseField(columnName = Columns.ASSIGNMENTS, dataType = DataType.SERIALIZABLE)
    public ArrayList<PlayCardAssignment> assignments;

    @DatabaseField(columnName = Columns.EXAMPLE_CLIPS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> exampleClips;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlayCard playCard = (PlayCard) o;
        // Objects.equal boxes the int style and compares by value, and the collections compare by
        // content, so two cards with equal lists in the same order are equal.
        return Objects.equal(playCardId, playCard.playCardId)
                && Objects.equal(teamId, playCard.teamId)
                && Objects.equal(style, playCard.style)
                && Objects.equal(data, playCard.data)
                && Objects.equal(assignments, playCard.assignments)
                && Objects.equal(exampleClips, playCard.exampleClips);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals uses, which keeps equal cards' hashes equal; a field
        // added to one method has to be added to the other.
        return Objects.hashCode(playCardId, teamId, style, data, assignments, exampleClips);
    }

    @Override
    public String toString() {
        // exampleClips is printed under the label clipDisplayInfos, so log searches must use that
        // label.
        return MoreObjects.toStringHelper(this)
                .add("playCardId", playCardId)
                .add("teamId", teamId)
                .add("style", style)
                .add("data", data)
                .add("assignments", assignments)
                .add("clipDisplayInfos", exampleClips)
                .toString();
    }

};
