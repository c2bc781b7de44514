/*
 * Plain data holder for a bookmarked time span in an event, with jersey, rating and creator
 * details.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

public class Bookmark {
    public String id;
    public String jersey;
    public boolean jerseyIsHomeTeam;
    public String rating;
    public String athleteId;
    public String categoryId;
    public long startTimeMs;
    public long endTimeMs;
    public long creatorUserId;
}
