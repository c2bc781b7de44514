/*
 * Decides whether a feature is enabled for the authenticated user and an optional selected team.
 */
package com.elritec.hudroid.core.interfaces;

import com.elritec.base.clients.local_storage.models.core.User;

import com.google.common.base.Optional;

public interface FeaturePermission {
    boolean shouldFeatureBeEnabled(User authenticatedUser, Optional selectedTeam);
}
