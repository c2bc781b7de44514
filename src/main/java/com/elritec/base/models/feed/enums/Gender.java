/*
 * Maps gender categories to numeric Gson JSON names, each matching the constant's int value.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("0") Mens(0),
    @SerializedName("1") Womens(1),
    @SerializedName("2") Coed(2);

    public int value;

    Gender(int value) {
        this.value = value;
    }
}
