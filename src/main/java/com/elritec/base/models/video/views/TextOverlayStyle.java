/*
 * Maps integer codes to text overlay styles and back. fromInt scans values() in order and falls
 * back to UNKNOWN (code -1) for any code not listed, so 0 gives BOXED_BASIC and 7 gives UNKNOWN.
 */
package com.elritec.base.models.video.views;

public enum TextOverlayStyle {
    UNKNOWN(-1, "Unknown"),
    BOXED_BASIC(0, "BoxedBasic");

    private final int mCode;
    private final String mName;

    TextOverlayStyle(int code, String name) {
        mCode = code;
        mName = name;
    }

    public static TextOverlayStyle fromInt(int code) {
        for(TextOverlayStyle style : TextOverlayStyle.values()) {
            if(style.getCode() == code) {
                return style;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {
        return mCode;
    }

    public String toString() {
        return mName;
    }
}
