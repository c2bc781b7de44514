package com.elritec.hudroid.core.events;

import com.elritec.hudroid.core.models.Team;

/**
 * Event for when team is switched
 */
public class TeamSwitchedEvent {
    public final Team selectedTeam;

    /**
     * Stores whatever team is passed, null included, with no check.
     */
    public TeamSwitchedEvent(Team selectedTeam) {
        this.selectedTeam = selectedTeam;
    }
}
