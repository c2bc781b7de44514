/*
 * Builds an immutable spot-shadow effect from a Builder that needs only a start time. The style
 * defaults to the sticker circle id, 67, while scale, rotation and both coordinates default to 0
 * unless set, so an effect built without calling scale has a scale of zero. Unlike the other
 * effects, the style is already an int and goes to the base class unchanged, and there is no stop
 * time. Values flow from the setters through private static accessors into the private
 * constructor.
 */
package com.elritec.base.models.highlights.api;

import com.elritec.base.models.highlighteditor.components.videooverlay.sticker.Sticker;
import com.elritec.base.models.highlights.EffectType;

public class SpotShadowEffectDto extends HighlightEffectDto {
    /**
     * Both coordinates are stored exactly as given; no range is enforced here.
     */
    private final float percentX;
    private final float percentY;
    private final float rotation;
    private final float scale;

    private SpotShadowEffectDto(final Builder builder) {
        super(EffectType.SPOT_SHADOW.getCode(), Builder.getStyle(builder),
              Builder.getStartTime(builder));

        scale = Builder.getScale(builder);
        rotation = Builder.getRotation(builder);
        percentX = Builder.getPercentX(builder);
        percentY = Builder.getPercentY(builder);
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public static final class Builder {
        private long mStartTime;
        private int mStyle = Sticker.DEFAULT_CIRCLE_STYLE_ID;
        private float mScale;
        private float mRotation;
        private float mPercentX;
        private float mPercentY;

        public Builder (final long startTime) {
            this.mStartTime = startTime;
        }

        private static float getPercentY(final Builder builder) {
            return builder.mPercentY;
        }

        private static int getStyle(final Builder builder) {
            return builder.mStyle;
        }

        private static long getStartTime(final Builder builder) {
            return builder.mStartTime;
        }

        private static float getScale(final Builder builder) {
            return builder.mScale;
        }

        private static float getRotation(final Builder builder) {
            return builder.mRotation;
        }

        private static float getPercentX(final Builder builder) {
            return builder.mPercentX;
        }

        /**
         * Takes a raw style id, so any int, including the deprecated ids 65 and 66, is accepted
         * without checking.
         */
        public Builder style(final int style) {
            this.mStyle = style;
            return this;
        }

        public Builder scale(final float scale) {
            this.mScale = scale;
            return this;
        }

        public Builder rotation(final float rotation) {
            this.mRotation = rotation;
            return this;
        }

        /**
         * Sets both axes in one call; there is no setter for a single axis.
         */
        public Builder coordinates(final float x, final float y) {
            this.mPercentX = x;
            this.mPercentY = y;
            return this;
        }

        public SpotShadowEffectDto build() {
            return new SpotShadowEffectDto(this);
        }
    }
}
