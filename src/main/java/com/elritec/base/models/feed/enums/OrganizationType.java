/*
 * Organization categories mapped by Gson to numeric JSON names, each equal to the constant's int
 * value and ordinal.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum OrganizationType {
    @SerializedName("0") HighSchool(0),
    @SerializedName("1") College(1),
    @SerializedName("2") Other(2),
    @SerializedName("3") Youth(3),
    @SerializedName("4") Pro(4),
    @SerializedName("5") Juco(5);

    public int value;

    OrganizationType(int value) {
        this.value = value;
    }
}
