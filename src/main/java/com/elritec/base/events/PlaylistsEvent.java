/*
 * Event delivering a game category's playlist categories for a user and team, flagged by whether
 * they came from a cache.
 */
package com.elritec.base.events;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory;

import java.util.List;

public class PlaylistsEvent extends BaseEvent {
    public final List<PlaylistCategory> playlistCategories;
    public final GameCategory gameCategory;
    /**
     * All fields are final and the list reference is stored as passed, so later changes to that
     * list show through the event.
     */
    public final boolean fromCache;

    public PlaylistsEvent(User user, Team team, GameCategory gameCategory, List<PlaylistCategory> playlistCategories, boolean fromCache) {
        super(user, team);
        this.gameCategory = gameCategory;
        this.playlistCategories = playlistCategories;
        this.fromCache = fromCache;
    }
}
