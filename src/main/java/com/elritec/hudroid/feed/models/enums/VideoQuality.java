package com.elritec.hudroid.feed.models.enums;

import annotations.FieldReference;

/**
 * Matches a type of video quality / rendition to an ordinal and a field reference.
 */
public enum VideoQuality {
    @FieldReference("360")Mobile(360, 0),
    @FieldReference("480")Sd(480, 1),
    @FieldReference("720")Hd(720, 2);

    /**
     * Pixel height, matching the FieldReference string.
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
