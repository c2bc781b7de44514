package com.elritec.hudroid.video.views;

import android.support.annotation.Nullable;

@Deprecated
public enum SpotShadowStyle {
    /** Indicates the Spot Shadow should be done in a circle */
    CIRCLE(65, "Circle"),
    /** Indicates the Spot Shadow should be done with an arrow */
    ARROW(66, "Arrow");

    private final int mCode;
    private final String mName;

    private SpotShadowStyle(int code, String name) {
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

    @Nullable
    public static SpotShadowStyle getStyleForCode(int code) {
        SpotShadowStyle[] spotShadowStyles = SpotShadowStyle.values();
        for (SpotShadowStyle style : spotShadowStyles) {
            if (style.mCode == code) {
                return style;
            }
        }
        return null;
    }
}
