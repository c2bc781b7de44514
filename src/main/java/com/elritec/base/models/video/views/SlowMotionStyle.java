/*
 * Pairs each slow-motion style with an integer code and a display name; toString returns that name
 * rather than the constant's identifier.
 */
package com.elritec.base.models.video.views;

public enum SlowMotionStyle {
    NONE(0, "None"),
    REPEAT(1, "Repeat"),
    REPEAT_FULL_CLIP(2, "RepeatFullClip"),
    INLINE(3, "Inline");

    private final int mCode;
    private final String mName;

    SlowMotionStyle(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }

    public String toString() {
        return mName;
    }
}
