/*
 * Holds one position's assignment on a play card and turns it into display text for a given
 * PlayCardStyle. getText picks a builder by style. Offensive and special-teams cards give the
 * position followed by an optional note. Defensive cards give the position plus one labelled line
 * each for alignment, run responsibility and pass responsibility. Equality, hashing and toString
 * cover all five text fields, and the class is Serializable so it can sit inside serialized
 * collections.
 */
package com.elritec.hudroid.playbook.models;

import android.content.res.Resources;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.StringUtils;

import java.io.Serializable;

public class PlayCardAssignment implements Serializable {
    private static final long serialVersionUID = 403279867684356982L;
    public String position;
    public String note;
    public String alignment;
    public String runResponsibility;
    public String passResponsibility;

    /**
     * A null style returns an empty string before the switch. OpponentScout and Report also end
     * with the initial empty text, Report because no case matches it.
     */
    public String getText(PlayCardStyle playCardStyle) {
        if (playCardStyle == null) return "";

        String text = "";
        switch(playCardStyle) {
            case OpponentScout:
                text = "";
                break;
            case Offensive:
                text = getOffensiveText();
                break;
            case Defensive:
                text =  getDefensiveText();
                break;
            case SpecialTeams:
                text = getSpecialTeamsText();
                break;
        }
        return text;
    }

    /**
     * Null or empty fields are skipped, so position "QB" with note "Read left" gives "QB - Read
     * left". A missing position with that note gives " - Read left", with the separator still
     * leading.
     */
    private String getOffensiveText() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(position)) {
            builder.append(position);
        }
        if (StringUtils.isNotEmpty(note)) {
            builder.append(" - ").append(note);
        }
        return builder.toString();
    }

    private String getDefensiveText() {
        // Labels come from the application's resources, so the application object must be
        // available when this runs. Each present field goes on its own line after the position:
        // position "LB" with alignment "Stack" gives "LB", a newline, then the alignment label and
        // "Stack".
        Resources res  = HudlApplication.getApplication().getResources();
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(position)) {
            builder.append(position);
        }
        if (StringUtils.isNotEmpty(alignment)) {
            builder.append("\n").append(res.getString(R.string.alignment)).append(" ").append(alignment);
        }
        if (StringUtils.isNotEmpty(runResponsibility)) {
            builder.append("\n").append(res.getString(R.string.run_responsibility)).append(" ").append(runResponsibility);
        }
        if (StringUtils.isNotEmpty(passResponsibility)) {
            builder.append("\n").append(res.getString(R.string.pass_responsibility)).append(" ").append(passResponsibility);
        }
        return builder.toString();
    }

    /**
     * Builds the same position-and-note text as the offensive form, so the two styles render
     * identically.
     */
    private String getSpecialTeamsText() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(position)) {
            builder.append(position);
        }
        if (StringUtils.isNotEmpty(note)) {
            builder.append(" - ").append(note);
        }
        return builder.toString();
    }

    /**
     * Compares the same five fields that hashCode hashes, null-safely, so equal assignments always
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayCardAssignment that = (PlayCardAssignment) o;
        return Objects.equal(position, that.position)
                && Objects.equal(note, that.note)
                && Objects.equal(alignment, that.alignment)
                && Objects.equal(runResponsibility, that.runResponsibility)
                && Objects.equal(passResponsibility, that.passResponsibility);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(position, note, alignment,
                                runResponsibility, passResponsibility);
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
}
