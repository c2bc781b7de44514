/*
 * Lists the highlight effect kinds, each with the numeric code effect DTOs send as their type and
 * a display name returned by toString.
 */
package com.elritec.base.models.highlights;

public enum EffectType {
    SPOT_SHADOW(1 , "SpotShadow"),
    SLOW_MOTION(2, "SlowMotion"),
    TEXT_OVERLAY(3, "TextOverlay");

    private final int mCode;
    private final String mName;

    EffectType(final int code, final String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() { return mCode; }

    @Override
    public String toString() { return mName; }
}
