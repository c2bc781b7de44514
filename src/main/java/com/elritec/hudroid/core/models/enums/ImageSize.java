/*
 * Gson maps each size by its numeric string code; sizeOrdinal gives a separate ranking, so
 * Thumbnail (value 1) ranks below Normal (value 0).
 */
package com.elritec.hudroid.core.models.enums;

import com.google.gson.annotations.SerializedName;

public enum ImageSize {

    @SerializedName("0")
    Normal(0, 1),

    @SerializedName("1")
    Thumbnail(1, 0),

    @SerializedName("2")
    Retina(2, 2),
    
    @SerializedName("3")
    Full(3, 3);


    public int value;
    public int sizeOrdinal;

    ImageSize(int value, int size) {
        this.value = value;
        this.sizeOrdinal = size;
    }

}
