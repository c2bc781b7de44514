/*
 * Event delivering season categories with the current season id, storage usage, a cache flag, and
 * the user and team.
 */
package com.elritec.base.events;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage;
import com.elritec.base.clients.local_storage.models.video.SeasonCategory;

import java.util.List;

public class SeasonCategoriesEvent extends BaseEvent {
    public String currentSeasonId;
    public List<SeasonCategory> seasonCategoryList;
    public boolean fromCache;
    public StorageUsage storageUsage;

    /**
     * User and team come last here but go to the superclass first; cached is stored as fromCache,
     * and these fields stay public and mutable, unlike PlaylistsEvent's final fields.
     */
    public SeasonCategoriesEvent(List<SeasonCategory> categories,
                                 String currentSeasonId,
                                 boolean cached,
                                 StorageUsage storageUsage,
                                 User user,
                                 Team team) {
        super(user, team);

        this.currentSeasonId = currentSeasonId;
        this.fromCache = cached;
        this.seasonCategoryList = categories;
        this.storageUsage = storageUsage;
    }
}
