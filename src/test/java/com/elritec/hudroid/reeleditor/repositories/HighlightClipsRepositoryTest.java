package com.elritec.hudroid.reeleditor.repositories;

import static org.junit.Assert.assertEquals;

import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reel editor's team filter when picking own highlight clips. */
@RunWith(RobolectricTestRunner.class)
public class HighlightClipsRepositoryTest {

    private static final TeamInfoViewModel VARSITY = new TeamInfoViewModel("t1", "Varsity", "North High", true);
    private static final TeamInfoViewModel JUNIOR = new TeamInfoViewModel("t2", "Junior Varsity", "North High", false);

    @Test
    public void selectsTheCurrentTeamAndFallsBackToTheFirstOrAnEmptyTeam() {
        HighlightClipsRepository repository = new HighlightClipsRepository(
                Arrays.asList(new TeamViewModel(VARSITY), new TeamViewModel(JUNIOR)), "t2");
        assertEquals(Arrays.asList(VARSITY, JUNIOR), repository.getCurrentFilters());
        assertEquals(JUNIOR, repository.getCurrentSelected());

        HighlightClipsRepository unknownTeam = new HighlightClipsRepository(
                Arrays.asList(new TeamViewModel(VARSITY), new TeamViewModel(JUNIOR)), "t9");
        assertEquals(VARSITY, unknownTeam.getCurrentSelected());

        HighlightClipsRepository noTeams = new HighlightClipsRepository(Collections.emptyList(), "t1");
        assertEquals("", noTeams.getCurrentSelected().getId());
        assertEquals(0, noTeams.getCurrentFilters().size());
    }
}
