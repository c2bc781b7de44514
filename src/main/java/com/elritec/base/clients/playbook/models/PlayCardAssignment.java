package com.elritec.base.clients.playbook.models;

import android.content.res.Resources;

import com.elritec.base.R;
import com.elritec.base.utilities.StringUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Represents the position-specific information for a single play card, e.g. for the Left
 * Offensive Tackle.
 */
public class PlayCardAssignment implements Serializable {
    private static final long serialVersionUID = 403279867684356982L;
    public String position;
    public String alignment;
    public String runResponsibility;
    public String passResponsibility;
    public String note;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlayCardAssignment that = (PlayCardAssignment) obj;
        // The note counts toward equality even though only offensive and special teams text show
        // it. hashCode uses the same five fields.
        return Objects.equal(position, that.position) &&
               Objects.equal(note, that.note) &&
               Objects.equal(alignment, that.alignment) &&
               Objects.equal(runResponsibility, that.runResponsibility) &&
               Objects.equal(passResponsibility, that.passResponsibility);
    }

    /**
     * Formats the assignment in text form, according to the PlayCardStyle and the Android resources.
     *
     * @param style     The PlayCardStyle for which you want to format the text
     * @param resources The Android resources of the application
     * @return A String that is the formatted text of this PlayCardAssignment, an empty String for
     * a null style or OpponentScout, and null for other styles
     */
    public String getText(PlayCardStyle style, Resources resources) {
        // This check must stay ahead of the switch, because switching on a null enum throws
        // NullPointerException.
        if (style == null) {
            return "";
        }

        switch (style) {
            case Offensive:
                return getOffensiveText();
            case Defensive:
                // Only defensive text reads resources, so the other styles never touch that
                // argument.
                return getDefensiveText(resources);
            case OpponentScout:
                return "";
            case SpecialTeams:
                return getSpecialTeamsText();
            // Report reaches this default, so callers can get null here as well as an empty
            // string.
            default:
                return null;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(position, note, alignment, runResponsibility, passResponsibility);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("position", position)
                          .add("note", note)
                          .add("alignment", alignment)
                          .add("runResponsibility", runResponsibility)
                          .add("passResponsibility", passResponsibility)
                          .toString();
    }

    /**
     * Return the formatted text that has been defined for an offensive play.
     *
     * @return The formatted text for an offensive play, e.g. "Right Tackle - Pull. Block right
     * side defensive end."
     */
    private String getOffensiveText() {
        // With an empty position and a note set, the text starts with the separator, e.g. " -
        // Pull". With both empty, the result is "".
        StringBuilder text = new StringBuilder();
        if (StringUtils.isNotEmpty(position)) {
            text.append(position);
        }
        if (StringUtils.isNotEmpty(note)) {
            text.append(" - ");
            text.append(note);
        }
        return text.toString();
    }

    /**
     * Return the formatted text that has been defined for a defensive play.
     *
     * @return The formatted text for a defensive play: the position, followed by the alignment,
     * the run responsibility and the pass responsibility, each on its own line after its label
     */
    private String getDefensiveText(Resources resources) {
        StringBuilder text = new StringBuilder();

        if (StringUtils.isNotEmpty(position)) {
            text.append(position);
        }
        // Each label line starts with a newline, so an empty position leaves a leading line break.
        // For example, position "LB" with alignment "5" gives "LB", a newline, the alignment
        // label, a space and "5".
        if (StringUtils.isNotEmpty(alignment)) {
            text.append('\n')
                .append(resources.getString(R.string.alignment))
                .append(' ')
                .append(alignment);
        }
        if (StringUtils.isNotEmpty(runResponsibility)) {
            text.append('\n')
                .append(resources.getString(R.string.run_responsibility))
                .append(' ')
                .append(runResponsibility);
        }
        if (StringUtils.isNotEmpty(passResponsibility)) {
            text.append('\n')
                .append(resources.getString(R.string.pass_responsibility))
                .append(' ')
                .append(passResponsibility);
        }
        return text.toString();
    }

    /**
     * Return the formatted text that has been defined for a special teams play.
     *
     * @return The formatted text for a special teams play, e.g. "Right gunner - lead return."
     */
    private String getSpecialTeamsText() {
        // Same format as the offensive text: the position, then " - " and the note when the note
        // is not empty.
        StringBuilder text = new StringBuilder();
        if (StringUtils.isNotEmpty(position)) {
            text.append(position);
        }
        if (StringUtils.isNotEmpty(note)) {
            text.append(" - ");
            text.append(note);
        }
        return text.toString();
    }
}
