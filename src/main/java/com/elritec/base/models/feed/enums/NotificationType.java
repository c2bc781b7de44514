package com.elritec.base.models.feed.enums;

import ci.c_2;

/**
 * Strings skip 2 to 8, so after NewFollower the ordinal differs from the string: NewReaction is
 * ordinal 2 with string "9".
 */
public enum NotificationType {
    @c_2("0") Unknown,
    @c_2("1") NewFollower,
    @c_2("9") NewReaction,
    @c_2("10") NewReactionPush,
    @c_2("11") NewCommunityContentUserTag,
    @c_2("12") HudlProducedSuggestion
}
