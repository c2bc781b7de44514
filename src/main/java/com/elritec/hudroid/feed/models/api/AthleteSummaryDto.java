/*
 * Plain data holder summarizing an athlete's team, school, location, jersey, positions, graduation
 * year, gender and total highlight views, with no behavior.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.core.models.enums.Gender;
import com.elritec.hudroid.core.models.enums.TeamLevel;

import java.util.List;

public class AthleteSummaryDto {

    public String userId;
    public String jersey;
    public List<String> positions;
    public String teamName;
    public String teamId;
    public String graduationYear;
    public TeamLevel teamLevel;
    public String schoolId;
    public String schoolName;
    public String city;
    public String state;
    public long totalHighlightViews;
    public Gender gender;
}
