/*
 * Maps feed user roles to and from the numeric JSON names used by Gson, with a matching int value.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum FeedUserRole {
    @SerializedName("0") Public(0),
    @SerializedName("1") Athlete(1),
    @SerializedName("2") Alumni(2),
    @SerializedName("3") Coach(3),
    @SerializedName("4") Administrator(4);

    public int value;

    FeedUserRole(int value) {
        this.value = value;
    }
}
