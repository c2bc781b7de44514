/*
 * Gson maps each constant to and from its numeric string code, which matches the value field.
 */
package com.elritec.hudroid.core.models.enums;

import com.google.gson.annotations.SerializedName;

public enum Gender {

    @SerializedName("0")
    Mens(0),

    @SerializedName("1")
    Womens(1),

    @SerializedName("2")
    Coed(2);

    public int value;

    Gender(int value) {
        this.value = value;
    }

}
