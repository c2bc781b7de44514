/*
 * Base data shared by every video effect: a numeric effect type, a numeric style code and a start
 * time in milliseconds. Subclasses fix the effect type and add their own fields, and all values
 * are final once constructed.
 */
package com.elritec.base.models.highlights.api;

public class HighlightEffectDto {

    private final int effectType;
    private final int style;
    private final long startTimeMs;

    public HighlightEffectDto(final int effectType, final int style, final long startTimeMs) {
        this.effectType = effectType;
        this.style = style;
        this.startTimeMs = startTimeMs;
    }

    public int getEffectType() {
        return effectType;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public int getStyle() {
        return style;
    }

}
