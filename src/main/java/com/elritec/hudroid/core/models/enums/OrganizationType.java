/*
 * Gson reads and writes each organization type as its numeric string code, and value holds that
 * same number as an int, from 0 for HighSchool to 5 for Juco.
 */
package com.elritec.hudroid.core.models.enums;

import com.google.gson.annotations.SerializedName;

public enum OrganizationType {

    @SerializedName("0")
    HighSchool(0),

    @SerializedName("1")
    College(1),

    @SerializedName("2")
    Other(2),
    
    @SerializedName("3")
    Youth(3),
    
    @SerializedName("4")
    Pro(4),
    
    @SerializedName("5")
    Juco(5);

    public int value;

    OrganizationType(int value) {
        this.value = value;
    }
}
