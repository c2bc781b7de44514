/*
 * Flat athlete profile summary covering identity, school and location, team with its level,
 * positions, graduation year, gender and jersey. totalHighlightViews is a long count, while
 * graduationYear and jersey are kept as strings.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.enums.Gender;
import com.elritec.base.models.feed.enums.TeamLevel;

import java.util.List;

public class AthleteSummaryDto {
    public String userId;
    public String schoolId;
    public String schoolName;
    public String city;
    public String state;
    public String teamName;
    public TeamLevel teamLevel;
    public String teamId;
    public long totalHighlightViews;
    public List<String> positions;
    public String graduationYear;
    public Gender gender;
    public String jersey;
}
