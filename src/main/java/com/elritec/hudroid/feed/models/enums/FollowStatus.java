package com.elritec.hudroid.feed.models.enums;

/**
 * The last recorded status of follows.
 */
public enum FollowStatus {
    /**
     * Unknown means no status was recorded, distinct from NotFollowed.
     */
    Unknown,
    NotFollowed,
    Followed
}
