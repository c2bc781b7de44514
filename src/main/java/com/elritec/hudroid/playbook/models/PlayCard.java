/*
 * ORMLite-persisted play card stored in a playcard table. It holds an id, a team, a style code, a
 * string map of play details, SVG markup, assignments and example clip ids, with the map and both
 * lists written as serialized blobs. getName turns the style code into a PlayCardStyle and builds
 * a display name from the map entries that style uses. getDao gives access to the table, and the
 * Columns names are shared by the field annotations.
 */
package com.elritec.hudroid.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;

@DatabaseTable
public class PlayCard extends DatabaseResource<PlayCard, String> {

    /**
     * Keys into data read by getName. DEF FRONT and OFF FORM serve both offensive and defensive
     * cards, in opposite roles.
     */
    public static final String KEY_BLITZ = "BLITZ";
    public static final String KEY_COVERAGE = "COVERAGE";
    public static final String KEY_DEF_FRONT = "DEF FRONT";
    public static final String KEY_OFF_FORM = "OFF FORM";
    public static final String KEY_OFF_PLAY = "OFF PLAY";
    public static final String KEY_SPECIAL_NAME = "ST PLAY";
    public static final String KEY_SPECIAL_TYPE = "PLAY TYPE";
    public static final String KEY_SPECIAL_VS = "ST OPP PLAY TYPE";

    public static final String TABLE_NAME = "playcard";

    /**
     * Carries its own surrounding spaces, so it is appended directly between parts.
     */
    public static final String VERSUS_STR = " vs ";

    /**
     * Primary key, matching the String id type of the DAO.
     */
    @DatabaseField(columnName = Columns.PLAYCARD_ID, id = true, index = true)
    public String playCardId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    /**
     * Raw style code, exposed only through getPlayCardStyle.
     */
    @DatabaseField(columnName = Columns.STYLE)
    protected int style;

    /**
     * Stored as one Java-serialized blob, so entries cannot be queried in SQL and HashMap's
     * serialized form must stay readable.
     */
    @DatabaseField(columnName = Columns.DATA, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> data;

    @DatabaseField(columnName = Columns.PLAYCARD_SVG)
    public String playCardSVG;

    @DatabaseField(columnName = Columns.ASSIGNMENTS, dataType = DataType.SERIALIZABLE)
    public ArrayList<PlayCardAssignment> assignments;

    @DatabaseField(columnName = Columns.EXAMPLE_CLIPS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> exampleClips;

    public static AsyncRuntimeExceptionDao<PlayCard, String> getDao() {
        return DatabaseManager.getDao(PlayCard.class, String.class);
    }

    /**
     * ORMLite builds rows through a no-argument constructor; because it is private, other code
     * cannot create a card directly.
     */
    private PlayCard() {
    }

    public PlayCardStyle getPlayCardStyle() {
        return PlayCardStyle.getInstance(style);
    }

    /**
     * Offensive cards join form, play and defensive front: form Trips, play Slant and front 4-3
     * give "Trips Slant vs 4-3". Empty or missing parts are skipped, but each separator belongs to
     * the later part, so a missing form yields " Slant vs 4-3" with a leading space.
     */
    public String getName() {
        String curName;
        // The play card name is built up based on the play card style
        StringBuilder builder = new StringBuilder();

        // Determine which style of play card we are dealing with
        PlayCardStyle cardStyle = getPlayCardStyle();
        // Unknown style code: return the empty name instead of switching on null, which would
        // throw.
        if(cardStyle == null){
            curName = builder.toString();
            return  curName;
        }
        // data must be non-null for the three listed styles, since each case reads it straight
        // away. Any other style would leave the name empty.
        switch (cardStyle) {
            case Offensive:
                // Get the form, the play, and the def front
                String form = data.get(KEY_OFF_FORM);
                String play = data.get(KEY_OFF_PLAY);
                String defFront = data.get(KEY_DEF_FRONT);

                // Compose the name string
                if (StringUtils.isNotEmpty(form)) {
                    builder.append(form);
                }
                if (StringUtils.isNotEmpty(play)) {
                    builder.append(' ').append(play);
                }
                if (StringUtils.isNotEmpty(defFront)) {
                    builder.append(VERSUS_STR).append(defFront);
                }
                break;

            // Defensive order is front, blitz, coverage, then the offensive formation after " vs
            // ".
            case Defensive:
                // Get the front, blitz, coverage, and offense
                String front = data.get(KEY_DEF_FRONT);
                String blitz = data.get(KEY_BLITZ);
                String coverage = data.get(KEY_COVERAGE);
                String offense = data.get(KEY_OFF_FORM);

                // Compose the name string
                if (StringUtils.isNotEmpty(front)) {
                    builder.append(front);
                }
                if (StringUtils.isNotEmpty(blitz)) {
                    builder.append(' ').append(blitz);
                }
                if (StringUtils.isNotEmpty(coverage)) {
                    builder.append(' ').append(coverage);
                }
                if (StringUtils.isNotEmpty(offense)) {
                    builder.append(VERSUS_STR).append(offense);
                }
                break;

            // Special-teams parts are all joined by single spaces; no " vs " is inserted, even
            // before the opposing play type.
            case SpecialTeams:
                // Get the play type, special name, and vs name
                String sType = data.get(KEY_SPECIAL_TYPE);
                String sName = data.get(KEY_SPECIAL_NAME);
                String sVs = data.get(KEY_SPECIAL_VS);

                // Compose the name string
                if (StringUtils.isNotEmpty(sType)) {
                    builder.append(sType);
                }
                if (StringUtils.isNotEmpty(sName)) {
                    builder.append(' ').append(sName);
                }
                if (StringUtils.isNotEmpty(sVs)) {
                    builder.append(' ').append(sVs);
                }
                break;
        }

        curName = builder.toString();
        return  curName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayCard card = (PlayCard) o;

        if (!com.google.common.base.Objects.equal(this.playCardId, card.playCardId)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.teamId, card.teamId)) {
            return false;
        }

        // The int style is boxed for this comparison, so this is plain value equality.
        if (!com.google.common.base.Objects.equal(this.style, card.style)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.data, card.data)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.assignments, card.assignments)) {
            return false;
        }

        // playCardSVG takes no part in equality or the hash, so cards that differ only in their
        // SVG compare equal.
        return com.google.common.base.Objects.equal(this.exampleClips, card.exampleClips);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(playCardId, teamId, style, data, assignments, exampleClips);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("playCardId", playCardId)
                .add("teamId", teamId)
                .add("style", style)
                .add("data", data)
                .add("assignments", assignments)
                .add("exampleClips", exampleClips)
                .toString();
    }

    /**
     * Column names used by the field annotations above, so queries built from these match the
     * schema.
     */
    public static class Columns {
        public static final String PLAYCARD_ID = "playcard_id";
        public static final String TEAM_ID = "team_id";
        public static final String STYLE = "style";
        public static final String DATA = "data";
        public static final String PLAYCARD_SVG = "playcard_svg";
        public static final String ASSIGNMENTS = "assignments";
        public static final String EXAMPLE_CLIPS = "example_clips";
    }
}
