package com.elritec.hudroid.core.interfaces;

import com.elritec.base.clients.local_storage.models.core.User;

import team.TeamOptional;

public interface FeaturePermission {
    /**
     * Decides whether the feature is enabled for this user and team.
     */
    boolean shouldFeatureBeEnabled(User authenticatedUser, TeamOptional selectedTeam);
}
