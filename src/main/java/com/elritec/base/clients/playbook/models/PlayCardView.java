/*
 * Serializable value object recording that one athlete viewed a play card, held as the athlete id
 * and a viewed-at string; equals, hashCode and toString all use both fields.
 */
package com.elritec.base.clients.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Represents the view of a Play Card by an athlete and when it was viewed.
 */
public class PlayCardView implements Serializable {
    private static final long serialVersionUID = 8311062694778999204L;
    public String athleteId;
    public String viewedAt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlayCardView that = (PlayCardView) obj;
        // The viewed-at value is compared as plain text, so the same moment written in two
        // different formats makes two views unequal.
        return Objects.equal(athleteId, that.athleteId) && Objects.equal(viewedAt, that.viewedAt);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(athleteId, viewedAt);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("athleteId", athleteId)
                          .add("viewedAt", viewedAt)
                          .toString();
    }
}
