package com.elritec.hudroid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.hudroid.data.team.TeamsRepositoryKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Recruit teams (sport 1001) are not valid teams for the home screen. */
public class TeamsRepositoryKtTest {

    private static Team team(String id, long sportId) {
        Team team = new Team();
        team.teamId = id;
        team.sportId = sportId;
        return team;
    }

    @Test
    public void validTeamsDropRecruitTeamsAndANullListIsEmpty() {
        Team football = team("1", 1);
        Team recruit = team("2", 1001);
        assertEquals(Collections.singletonList(football), TeamsRepositoryKt.getValidTeams(Arrays.asList(football, recruit)));
        assertTrue(TeamsRepositoryKt.getValidTeams(null).isEmpty());
    }

    @Test
    public void onlyRecruitTeamsNeedsAtLeastOneTeam() {
        List<Team> none = Collections.emptyList();
        assertFalse(TeamsRepositoryKt.hasOnlyRecruitTeams(none));
        assertTrue(TeamsRepositoryKt.hasOnlyRecruitTeams(Arrays.asList(team("2", 1001), team("3", 1001))));
        assertFalse(TeamsRepositoryKt.hasOnlyRecruitTeams(Arrays.asList(team("2", 1001), team("1", 4))));
    }
}
