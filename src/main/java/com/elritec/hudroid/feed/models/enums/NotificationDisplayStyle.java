package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Notification text styles, read by Gson from "1" or "2"; no constant exists for 0.
 */
public enum NotificationDisplayStyle {
    @SerializedName ("1") Plain,
    @SerializedName ("2") Emphasis
}
