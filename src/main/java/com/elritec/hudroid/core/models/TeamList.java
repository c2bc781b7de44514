/*
 * Holds the teams from one load and cleans them in place. mergePrivileges gives each team its
 * privilege list from a map keyed by team id. removeInvalidTeams drops teams with sport id 1001,
 * numbers the remaining teams and copies school details into the flat columns. The exchangeOnly
 * and recruitOnly flags are only ever set to true, by removeInvalidTeams.
 */
package com.elritec.hudroid.core.models;

import java.util.ArrayList;
import java.util.List;

public class TeamList extends ArrayList<Team>
{
    public boolean exchangeOnly;

    public boolean recruitOnly;

    public TeamList() { }

    public TeamList(List<Team> teams)
    {
        super(teams);
    }

    /**
     * Clears the Privilege cache first; teams missing from the map keep their current privileges,
     * and each map value must be an ArrayList or the cast throws ClassCastException.
     */
    public void mergePrivileges(PrivilegeIdsMap privilegeIdsMap)
    {
        Privilege.clearPrivilegesCache();

        for (Team team : this)
        {
            if (privilegeIdsMap.containsKey(team.teamId))
            {
                team.privileges = (ArrayList<Long>) privilegeIdsMap.get(team.teamId);
            }
        }
    }

    public void removeInvalidTeams()
    {
        // Iterating a copy keeps removals from shifting the loop index; order records the position
        // in the original list, so [A, 1001 team, B] gives A order 0 and B order 2.
        List<Team> copyTeamList = new ArrayList<Team>(this);

        for (int i = 0; i < copyTeamList.size(); i++)
        {
            Team team = copyTeamList.get(i);
            team.order = i;

            // Teams with sport id 1001 mark a recruit-only account and are dropped
            if (team.sportId == 1001L)
            {
                this.recruitOnly = true;
                // remove relies on Team.equals, so it removes the first entry with the same
                // teamId.
                this.remove(team);
            }
            else
            {
                // Each kept team must have a non-null school, or this throws NullPointerException.
                team.schoolName = team.school.name;
                team.schoolId = team.school.schoolId;
                team.schoolColor = team.school.primaryColor;
                team.schoolNameAbbreviated = team.school.abbreviatedName;
                team.schoolLatitude = team.school.latitude;
                team.schoolLongitude = team.school.longitude;

                if(team.isExchangeOnly)
                {
                    exchangeOnly = true;
                    // Exchange-only teams lose their school color in favour of the fallback string
                    // used by getPrimaryColorString.
                    team.schoolColor = "232A31";
                }
            }
        }
    }
}
