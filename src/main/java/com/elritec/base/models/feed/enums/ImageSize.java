/*
 * Pairs each image size's wire value with a sizeOrdinal ranking by size: Thumbnail 0, Normal 1,
 * Retina 2, Full 3, unlike declaration order.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum ImageSize {
    @SerializedName("0") Normal(0, 1),
    @SerializedName("1") Thumbnail(1, 0),
    @SerializedName("2") Retina(2, 2),
    @SerializedName("3") Full(3, 3);

    public int value;
    public int sizeOrdinal;

    ImageSize(int value, int sizeOrdinal) {
        this.value = value;
        this.sizeOrdinal = sizeOrdinal;
    }
}
