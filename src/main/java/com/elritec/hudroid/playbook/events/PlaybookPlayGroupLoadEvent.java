/*
 * Event delivering one play group together with play cards grouped into lists under string keys,
 * plus the user and team for the base event.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.PlayGroup;

import java.util.List;
import java.util.Map;

public class PlaybookPlayGroupLoadEvent extends BaseControllerEvent {

    public final PlayGroup playGroup;
    public final Map<String, List<PlayCard>> playGrouping;

    /**
     * The playGrouped argument is stored in the playGrouping field by reference, without copying.
     */
    public PlaybookPlayGroupLoadEvent(final User u, final Team t, final PlayGroup playGroup, final Map<String, List<PlayCard>> playGrouped) {
        super(u, t);
        this.playGroup = playGroup;
        this.playGrouping = playGrouped;
    }

}
