package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Matches a type of video quality / rendition to an ordinal and a field reference.
 */
public enum VideoQuality {
    @SerializedName("360")Mobile(360, 0),
    @SerializedName("480")Sd(480, 1),
    @SerializedName("720")Hd(720, 2);

    /**
     * Pixel height, matching the SerializedName string.
     */
    public int value;
    /**
     * Ranks quality from 0, lowest, to 2, highest; kept separate from ordinal().
     */
    public int qualityOrdinal;

    VideoQuality(int pixelValue, int qualityOrdinal) {
        this.value = pixelValue;
        this.qualityOrdinal = qualityOrdinal;
    }
}
