/*
 * Event delivering a play card's SVG markup as a string, tied to its play card id, with a
 * fromCache flag.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;

public class PlaybookPlayCardSVGEvent extends BaseControllerEvent {

    public final String playCardSVG;
    public final String playcardId;
    public final boolean fromCache;

    /**
     * Id comes before SVG here, and both are Strings, so swapped arguments still compile.
     */
    public PlaybookPlayCardSVGEvent(final User u, final Team t, final String playcardId, final String playCardSVG, final boolean fromCache) {
        super(u, t);
        this.playcardId = playcardId;
        this.playCardSVG = playCardSVG;
        this.fromCache = fromCache;
    }

}
