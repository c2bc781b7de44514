/*
 * Event delivering the list of playbook installs for one side of the ball, with user and team for
 * the base event and a fromCache flag.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.PlaybookInstall;
import com.elritec.hudroid.playbook.models.SideOfBall;

import java.util.List;

public class PlaybookSideEvent extends BaseControllerEvent {

    public final SideOfBall sideOfBall;
    public final List<PlaybookInstall> playbookInstallList;
    public final boolean fromCache;

    /**
     * The list is stored as passed; nothing here rejects null or copies it.
     */
    public PlaybookSideEvent(final User u, final Team t, final SideOfBall sideOfBall, final List<PlaybookInstall> playbookInstallList, final  boolean fromCache) {
        super(u, t);
        this.sideOfBall = sideOfBall;
        this.playbookInstallList = playbookInstallList;
        this.fromCache = fromCache;
    }

}
