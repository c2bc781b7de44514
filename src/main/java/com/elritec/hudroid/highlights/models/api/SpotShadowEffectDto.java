/*
 * Builds a spot-shadow effect and stores the SPOT_SHADOW code, which is 1, in the base type field.
 * Unlike the other effect builders, its style is a raw int rather than an enum code. Scale,
 * rotation and coordinates stay 0 unless they are set.
 */
package com.elritec.hudroid.highlights.models.api;

import com.elritec.hudroid.highlights.models.EffectType;

/**
 * A DTO for the spot shadow highlight effect.
 */
@SuppressWarnings("unused")
public class SpotShadowEffectDto extends HighlightEffectDto {

    private final float scale;
    private final float rotation;
    private final float percentX;
    private final float percentY;

    private SpotShadowEffectDto(Builder builder) {
        super(EffectType.SPOT_SHADOW.getCode(), builder.mStyle, builder.mStartTime);
        this.scale = builder.mScale;
        this.rotation = builder.mRotation;
        this.percentX = builder.mPercentX;
        this.percentY = builder.mPercentY;
    }

    public float getScale() { return scale; }

    public float getRotation() { return rotation; }

    public float getPercentX() { return percentX; }

    public float getPercentY() { return percentY; }

    public static final class Builder {
        private long mStartTime;

        /**
         * The style starts at 67 and is passed to the base class unchanged.
         */
        private int mStyle = 67;
        private float mScale;
        private float mRotation;
        private float mPercentX;
        private float mPercentY;

        public Builder(long startTime) {
            this.mStartTime = startTime;
        }

        public Builder style(int style) {
            this.mStyle = style;
            return this;
        }

        public Builder scale(float scale) {
            this.mScale = scale;
            return this;
        }

        public Builder rotation(float rotation) {
            this.mRotation = rotation;
            return this;
        }

        /**
         * Sets both percentages together. If this is never called, the position is (0, 0).
         */
        public Builder coordinates(float percentX, float percentY) {
            this.mPercentX = percentX;
            this.mPercentY = percentY;
            return this;
        }

        public SpotShadowEffectDto build() {
            return new SpotShadowEffectDto(this);
        }
    }
}
