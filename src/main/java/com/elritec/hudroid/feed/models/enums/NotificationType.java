package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Notification kinds read by Gson from sparse numeric strings; with no value field, the ordinals 0
 * to 5 differ from wire numbers such as 9 for NewReaction.
 */
public enum NotificationType {
    @SerializedName  ("0") Unknown,
    @SerializedName ("1") NewFollower,
    @SerializedName ("9") NewReaction,
    @SerializedName ("10") NewReactionPush,
    @SerializedName("11") NewCommunityContentUserTag,
    @SerializedName("12") HudlProducedSuggestion
}
