package com.elritec.base.models.feed.enums;

import ci.c_2;

public enum NotificationDisplayStyle {
    /**
     * Strings start at "1" while ordinals start at 0; Plain has ordinal 0.
     */
    @c_2("1") Plain,
    @c_2("2") Emphasis;
}
