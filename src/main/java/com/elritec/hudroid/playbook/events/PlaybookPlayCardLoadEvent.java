/*
 * Event that delivers a single loaded play card with the user and team passed to the base event;
 * unlike the sibling events it has no fromCache flag.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.PlayCard;

public class PlaybookPlayCardLoadEvent extends BaseControllerEvent {

    public final PlayCard playCard;

    public PlaybookPlayCardLoadEvent(final User u, final Team t, final PlayCard playCard) {
        super(u, t);
        this.playCard = playCard;
    }

}
