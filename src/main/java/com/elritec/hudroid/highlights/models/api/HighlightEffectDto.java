/*
 * Base for every effect sent to the server: an effect type code, a style code and a start time in
 * milliseconds. The constructor is package-private, so only the subclasses in this package fill
 * these fields.
 */
package com.elritec.hudroid.highlights.models.api;

/**
 * A DTO which represents any highlight effect.
 */
public class HighlightEffectDto {

    private final int effectType;
    private final int style;
    private final long startTimeMs;

    HighlightEffectDto(int effectType, int style, long startTimeMs) {
        this.effectType = effectType;
        this.style = style;
        this.startTimeMs = startTimeMs;
    }

    public int getEffectType() { return effectType; }

    public int getStyle() { return style; }

    public long getStartTimeMs() { return startTimeMs; }
}
