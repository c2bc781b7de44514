package com.elritec.base.models.feed.enums;

import ci.c_2;

public enum CommunityContentType {
    /**
     * Ordinals equal the values. CommunityContentIdDto parses by ordinal, so keep this order.
     */
    @c_2("0") Unknown(0),
    @c_2("1") FeedContent(1),
    @c_2("2") UserHighlight(2),
    @c_2("3") TeamHighlight(3),
    @c_2("4") PerformanceCenter(4),
    @c_2("5") Message(5),
    @c_2("6") HudlHighlight(6);

    private final int mValue;
    /**
     * Each constant is shared everywhere, so setOrigValue affects every holder of that constant.
     * It is -1 until set.
     */
    private int mOrigValue = INVALID_ORIG_VAL;
    public static final int INVALID_ORIG_VAL = -1;

    CommunityContentType(int value) { mValue = value; }

    public int getValue() { return mValue; }
    public int getOrigValue() { return mOrigValue; }
    public void setOrigValue(int origValue) { mOrigValue = origValue; }
}
