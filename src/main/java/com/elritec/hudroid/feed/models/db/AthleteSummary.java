/*
 * Serializable snapshot of an athlete summary DTO. The constructor copies every field, so the
 * snapshot can be stored or passed around without the DTO, and getFirstPosition reads the primary
 * position from the copied list.
 */
package com.elritec.hudroid.feed.models.db;

import com.elritec.base.models.feed.api.response.AthleteSummaryDto;
import com.elritec.base.models.feed.enums.Gender;
import com.elritec.base.models.feed.enums.TeamLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AthleteSummary implements Serializable {
    /**
     * Kept fixed at 1, so serialized copies written before any change to the fields still
     * deserialize against this class.
     */
    public static final long serialVersionUID = 1;

    public String userId;
    public String jersey;
    public String graduationYear;
    public List<String> positions;
    public long totalHighlightViews;

    public String teamId;
    public String teamName;

    public String schoolId;
    public String schoolName;
    public String city;
    public String state;
    public TeamLevel teamLevel;
    public Gender gender;

    /**
     * The DTO must be non-null, because every field is read from it directly.
     */
    public AthleteSummary(AthleteSummaryDto athleteSummary) {
        this.userId = athleteSummary.userId;
        this.jersey = athleteSummary.jersey;
        this.graduationYear = athleteSummary.graduationYear;
        // The list is copied, so later edits to the DTO's list do not reach this object. A null
        // list becomes the immutable empty list, and adding to positions then throws.
        this.positions = athleteSummary.positions != null ? new ArrayList<>(athleteSummary.positions) : Collections.<String>emptyList();
        this.totalHighlightViews = athleteSummary.totalHighlightViews;
        this.teamId = athleteSummary.teamId;
        this.teamName = athleteSummary.teamName;
        this.schoolId = athleteSummary.schoolId;
        this.schoolName = athleteSummary.schoolName;
        this.city = athleteSummary.city;
        this.state = athleteSummary.state;
        this.teamLevel = athleteSummary.teamLevel;
        this.gender = athleteSummary.gender;
    }

    public String getFirstPosition() {
        // The null check still matters because positions is a public field that callers can
        // reassign.
        return (positions != null && !positions.isEmpty()) ? positions.get(0) : null;
    }
}
