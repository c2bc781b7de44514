package com.elritec.hudroid.highlights.models;

/**
 * An enumeration for all possible highlight effects that can be applied to a video.
 */
public enum EffectType {

    SPOT_SHADOW(1, "SpotShadow"),
    SLOW_MOTION(2, "SlowMotion"),
    TEXT_OVERLAY(3, "TextOverlay");

    /**
     * The code is sent as the effectType of each effect DTO, while toString returns the display
     * name.
     */
    private final int mCode;
    private final String mName;

    EffectType(int code, String name) {
        this.mCode = code;
        this.mName = name;
    }

    public int getCode() { return mCode; }

    public String toString() { return mName; }
}
