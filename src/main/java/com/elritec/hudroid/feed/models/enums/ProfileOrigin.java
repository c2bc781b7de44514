package com.elritec.hudroid.feed.models.enums;

/**
 * The origin from where a profile has been viewed.
 */
public enum ProfileOrigin {
    /**
     * Unknown is first, so it holds ordinal 0; reordering shifts every ordinal().
     */
    Unknown,
    Feed,
    Followers,
    Friends,
    Notification,
    SuggestedFollowers,
    SuggestedTeammates,
    VideoPage,
    VideoPageSuggestedAthlete,
    WhoReactedFeed,
    WhoReactedUserTimeline,
    WhoReactedVideoPage,
    Search,
    CardTags,
    CardTagModal
}
