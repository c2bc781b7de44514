package com.elritec.base.models.feed.enums;

import ci.c_2;

/**
 * Annotation strings, values and ordinals coincide, from 0 to 4.
 */
public enum FeedUserRole {
    @c_2("0") Public(0),
    @c_2("1") Athlete(1),
    @c_2("2") Alumni(2),
    @c_2("3") Coach(3),
    @c_2("4") Administrator(4);

    public int value;

    FeedUserRole(int value) {
        this.value = value;
    }
}
