/*
 * Notification kinds keyed by sparse JSON numbers; ordinals differ from them, e.g. NewReaction is
 * ordinal 2 but "9".
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum NotificationType {
    @SerializedName("0") Unknown,
    @SerializedName("1") NewFollower,
    @SerializedName("9") NewReaction,
    @SerializedName("10") NewReactionPush,
    @SerializedName("11") NewCommunityContentUserTag,
    @SerializedName("12") HudlProducedSuggestion
}
