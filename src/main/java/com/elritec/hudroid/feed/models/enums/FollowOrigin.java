/*
 * Enumerates the screens and lists a follow action can start from, with Unknown as the first
 * constant.
 */
package com.elritec.hudroid.feed.models.enums;

/**
 * The origin from where the follow originated.
 */
public enum FollowOrigin {
    Unknown,
    Feed,
    AthleteProfile,
    SuggestedFollowers,
    SuggestedTeammates,
    Followers,
    Friends,
    Notification,
    Search,
    VideoPage,
    WhoReactedFeed,
    WhoReactedUserTimeline,
    WhoReactedVideoPage,
    CardTags,
    CardTagModal,
    Immersive
}
