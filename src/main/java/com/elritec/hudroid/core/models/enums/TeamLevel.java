/*
 * Gson maps each team level to its numeric string code; value holds the same number as an int,
 * from 0 for Varsity to 5 for OtherNonHs.
 */
package com.elritec.hudroid.core.models.enums;

import com.google.gson.annotations.SerializedName;

public enum TeamLevel {

    @SerializedName("0")
    Varsity(0),

    @SerializedName("1")
    JuniorVarsity(1),

    @SerializedName("2")
    Sophomore(2),

    @SerializedName("3")
    Freshman(3),

    @SerializedName("4")
    Other(4),

    @SerializedName("5")
    OtherNonHs(5);

    public int value;

    TeamLevel(int value) {
        this.value = value;
    }
}
