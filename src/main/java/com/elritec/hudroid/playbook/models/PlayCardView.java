/*
 * Records that an athlete viewed a play card, as an athlete id and a view time string.
 * PlaybookInstall matches athleteId against permitted users and card views when counting. Equality
 * and hashing use both fields, so two views by the same athlete at different times stay distinct.
 */
package com.elritec.hudroid.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class PlayCardView implements Serializable {
    private static final long serialVersionUID = 8311062694778999204L;
    public String athleteId;
    public String viewedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayCardView that = (PlayCardView) o;
        return Objects.equal(athleteId, that.athleteId)
                && Objects.equal(viewedAt, that.viewedAt);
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
