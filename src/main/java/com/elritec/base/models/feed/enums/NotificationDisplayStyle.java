/*
 * Text styles mapped to JSON names "1" and "2", not their ordinals.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum NotificationDisplayStyle {
    @SerializedName("1") Plain,
    @SerializedName("2") Emphasis;
}
