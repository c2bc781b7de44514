package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Describes the kinds of Hudl content.
 */
@Deprecated
public enum HudlContentType {
    /**
     * Each numeric value matches its SerializedName string; keep both in step when adding types.
     */
    @SerializedName("0")Unknown(0),
    @SerializedName("1")FeedContent(1),
    @SerializedName("2")UserHighlight(2),
    @SerializedName("3")TeamHighlight(3),
    @SerializedName("4")PerformanceCenter(4),
    @SerializedName("5")Message(5),
    @SerializedName("6")HudlHighlight(6);

    private final int mValue;
    /**
     * Mutable state on a shared enum constant: setting it affects every user of that constant. It
     * holds INVALID_ORIG_VAL until set.
     */
    private int mOrigValue = -1;

    HudlContentType(int value) {
        mValue = value;
    }

    public static final int INVALID_ORIG_VAL = -1;
    public int getOrigValue() {
        return mOrigValue;
    }

    public void setOrigValue(int value) {
        mOrigValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
