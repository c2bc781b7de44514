/*
 * Event carrying a list of play card ids for one side of the ball, together with the user and team
 * handed to the base event and a fromCache flag set by the sender.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.SideOfBall;

import java.util.List;

public class PlaybookAllPlaysEvent extends BaseControllerEvent {

    public final SideOfBall sideOfBall;
    /**
     * Stored as passed, not copied.
     */
    public final List<String> playCardIds;
    public final boolean    fromCache;

    public PlaybookAllPlaysEvent(final User u, final Team t, final SideOfBall sideOfBall, final List<String> playCardIds, final boolean fromCache) {
        super(u, t);
        this.sideOfBall = sideOfBall;
        this.playCardIds = playCardIds;
        this.fromCache = fromCache;
    }

}
