package com.elritec.base.models.feed.enums;

import ci.c_2;

/**
 * Annotation strings match both value and ordinal.
 */
public enum Gender {
    @c_2("0") Mens(0),
    @c_2("1") Womens(1),
    @c_2("2") Coed(2);

    public int value;

    Gender(int value) {
        this.value = value;
    }
}
