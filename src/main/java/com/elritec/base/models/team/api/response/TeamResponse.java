package com.elritec.base.models.team.api.response;

import java.util.List;

/**
 * Holds one team with its school, seasons, sport id, level and the caller's role.
 */
public class TeamResponse {
    public boolean canAthletesHearAudio;
    public String name;
    public String role;
    public SchoolResponse school;
    public List<SeasonResponse> seasons;
    public long sportId;
    public String teamId;
    public String teamLevel;
}
