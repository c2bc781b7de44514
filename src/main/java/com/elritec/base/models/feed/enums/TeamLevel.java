package com.elritec.base.models.feed.enums;

import ci.c_2;

public enum TeamLevel {
    /**
     * Annotation strings, values and ordinals coincide, from 0 to 5.
     */
    @c_2("0") Varsity(0),
    @c_2("1") JuniorVarsity(1),
    @c_2("2") Sophomore(2),
    @c_2("3") Freshman(3),
    @c_2("4") Other(4),
    @c_2("5") OtherNonHs(5);

    public int value;

    TeamLevel(int value) {
        this.value = value;
    }
}
