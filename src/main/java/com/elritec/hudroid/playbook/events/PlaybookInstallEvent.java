/*
 * Event bundling a playbook, one of its installs and that install's play cards keyed by string. It
 * also carries the user and team passed to the base event and a fromCache flag set by the sender.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.Playbook;
import com.elritec.hudroid.playbook.models.PlaybookInstall;

import java.util.Map;

public class PlaybookInstallEvent extends BaseControllerEvent {

    public final Playbook                playbook;
    public final PlaybookInstall         playbookInstall;
    /**
     * The map is kept by reference, so changes the sender makes later are visible to receivers.
     */
    public final Map<String, PlayCard>   installPlayCards;
    public final boolean                 fromCache;

    public PlaybookInstallEvent(final User u, final Team t, final Playbook playbook, final PlaybookInstall playbookInstall,
                                final Map<String, PlayCard> installPlayCards, final boolean fromCache) {
        super(u, t);
        this.playbook = playbook;
        this.playbookInstall = playbookInstall;
        this.installPlayCards = installPlayCards;
        this.fromCache = fromCache;
    }

}
