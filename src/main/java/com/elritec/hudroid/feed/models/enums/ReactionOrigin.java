package com.elritec.hudroid.feed.models.enums;

/**
 * The origins from where a user can interact with a reaction.
 */
public enum ReactionOrigin {
    /**
     * Unknown is first, so it holds ordinal 0; reordering shifts every ordinal().
     */
    Unknown,
    Feed,
    VideoPage,
    UserTimeline
}
