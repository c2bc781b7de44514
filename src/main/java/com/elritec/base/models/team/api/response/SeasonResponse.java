/*
 * Public-field holder for one season: its name, id, year and current-season flag.
 */
package com.elritec.base.models.team.api.response;

public class SeasonResponse {
    public boolean isCurrentSeason;
    public String name;
    public String seasonId;
    public short year;
}
