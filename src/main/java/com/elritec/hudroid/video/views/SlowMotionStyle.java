/*
 * Lists slow-motion playback styles, each pairing a numeric code from getCode with the display
 * name that toString returns in place of the constant name.
 */
package com.elritec.hudroid.video.views;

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

    @Override
    public String toString() {
        return mName;
    }
}
