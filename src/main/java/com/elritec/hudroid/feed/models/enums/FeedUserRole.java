/*
 * User roles in the feed, each read by Gson from its numeric string, with value holding that same
 * number, from 0 to 4.
 */
package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

public enum FeedUserRole {
    @SerializedName  ("0") Public(0),
    @SerializedName  ("1") Athlete(1),
    @SerializedName("2") Alumni(2),
    @SerializedName("3") Coach(3),
    @SerializedName("4") Administrator(4);

    public int value;

    private FeedUserRole(int value) {
        this.value = value;
    }
}
