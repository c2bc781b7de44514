/*
 * Team levels mapped by Gson to numeric JSON names that equal each constant's int value and
 * declaration position.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum TeamLevel {
    @SerializedName("0") Varsity(0),
    @SerializedName("1") JuniorVarsity(1),
    @SerializedName("2") Sophomore(2),
    @SerializedName("3") Freshman(3),
    @SerializedName("4") Other(4),
    @SerializedName("5") OtherNonHs(5);

    public int value;

    TeamLevel(int value) {
        this.value = value;
    }
}
