/*
 * Lists text overlay styles as code/name pairs, with UNKNOWN as the catch-all.
 */
package com.elritec.hudroid.video.views;

public enum TextOverlayStyle {
    UNKNOWN(-1, "Unknown"),
    BOXED_BASIC(0, "BoxedBasic");

    private final int mCode;
    private final String mName;

    TextOverlayStyle(int code, String name) {
        mCode = code;
        mName = name;
    }

    /**
     * This is a linear search over values(). Any unmatched code, for example 7, returns UNKNOWN
     * rather than null, so callers never get null back.
     */
    public static TextOverlayStyle fromInt(int value) {
        for (TextOverlayStyle style : values()) {
            if (style.getCode() == value) {
                return style;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return mName;
    }
}
