package com.elritec.base.models.feed.enums;

import ci.c_2;

public enum ImageSize {
    /**
     * value and sizeOrdinal differ: sizeOrdinal ranks by size, from Thumbnail 0 up to Full 3, so
     * compare sizes with sizeOrdinal.
     */
    @c_2("0") Normal(0, 1),
    @c_2("1") Thumbnail(1, 0),
    @c_2("2") Retina(2, 2),
    @c_2("3") Full(3, 3);

    public int value;
    public int sizeOrdinal;

    ImageSize(int value, int sizeOrdinal) {
        this.value = value;
        this.sizeOrdinal = sizeOrdinal;
    }
}
