/*
 * Event delivering the example clips for one play card id, plus user, team and a fromCache flag.
 */
package com.elritec.hudroid.playbook.events;

import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.video.models.Clip;

import java.util.ArrayList;

public class PlaybookPlayCardExampleClipsEvent extends BaseControllerEvent {

    public final          ArrayList<Clip> exampleClips;
    public final          boolean         fromCache;
    public final          String          playCardId;

    /**
     * Parameter order (id, clips, flag) differs from field order. The list is stored by reference
     * exactly as passed, and nothing here rejects null.
     */
    public PlaybookPlayCardExampleClipsEvent(final User u, final Team t, final String playCardId, final ArrayList<Clip> exampleClips, final boolean fromCache) {
        super(u, t);
        this.exampleClips = exampleClips;
        this.fromCache = fromCache;
        this.playCardId = playCardId;
    }

}
