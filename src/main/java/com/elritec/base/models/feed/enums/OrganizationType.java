package com.elritec.base.models.feed.enums;

import ci.c_2;

public enum OrganizationType {
    /**
     * Annotation strings, values and ordinals coincide, from 0 to 5.
     */
    @c_2("0") HighSchool(0),
    @c_2("1") College(1),
    @c_2("2") Other(2),
    @c_2("3") Youth(3),
    @c_2("4") Pro(4),
    @c_2("5") Juco(5);

    public int value;

    OrganizationType(int value) {
        this.value = value;
    }
}
