/*
 * Enumerates community content kinds for Gson by their numeric JSON names. CommunityContentIdDto
 * indexes values() with a parsed number, so each constant's ordinal must stay equal to its value.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum CommunityContentType {
    @SerializedName("0") Unknown(0),
    @SerializedName("1") FeedContent(1),
    @SerializedName("2") UserHighlight(2),
    @SerializedName("3") TeamHighlight(3),
    @SerializedName("4") PerformanceCenter(4),
    @SerializedName("5") Message(5),
    @SerializedName("6") HudlHighlight(6);

    private final int mValue;
    private int mOrigValue = INVALID_ORIG_VAL;
    public static final int INVALID_ORIG_VAL = -1;

    CommunityContentType(int value) { mValue = value; }

    public int getValue() { return mValue; }
    public int getOrigValue() { return mOrigValue; }
    /**
     * Enum constants are single instances, so this affects every holder of the constant; until
     * set, getOrigValue returns -1.
     */
    public void setOrigValue(int origValue) { mOrigValue = origValue; }
}
