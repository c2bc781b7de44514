/*
 * Builds an immutable slow-motion effect from a Builder. The builder requires start and end times,
 * while style and playback rate default to INLINE and 0.4 unless set. Calling build hands the
 * builder to the private constructor, which copies each value through the builder's private static
 * accessors. The effect type is always the SLOW_MOTION code, and the style is stored as its
 * numeric code rather than the enum.
 */
package com.elritec.base.models.highlights.api;

import com.elritec.base.models.highlights.EffectType;
import com.elritec.base.models.video.views.SlowMotionStyle;

public class SlowMotionEffectDto extends HighlightEffectDto {

    public static final SlowMotionStyle DEFAULT_STYLE = SlowMotionStyle.INLINE;
    public static final float DEFAULT_PLAYBACK_RATE = 0.4f;

    private final float playbackRate;
    private final long stopTimeMs;

    private SlowMotionEffectDto(final Builder builder) {
        // The style is converted with getCode here, so a null style set on the builder throws only
        // when build is called.
        super(EffectType.SLOW_MOTION.getCode(), Builder.getStyle(builder).getCode(),
                Builder.getStartTime(builder));

        playbackRate = Builder.getPlaybackRate(builder);
        // Start and end times are copied as given; nothing checks that the end comes after the
        // start.
        stopTimeMs = Builder.getEndTime(builder);
    }

    public float getPlaybackRate() {
        return playbackRate;
    }

    public long getStopTimeMs() {
        return stopTimeMs;
    }

    /**
     * Creates a default builder with the given start and end times.
     * Uses {@link SlowMotionStyle#INLINE} for the default style, and 0.4 as the default playbackRate
     */
    public static final class Builder {
        private long mStartTime;
        private long mEndTime;
        private SlowMotionStyle mStyle = DEFAULT_STYLE;
        private float mPlaybackRate = DEFAULT_PLAYBACK_RATE;

        public Builder (final long startTime, final long endTime) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
        }

        private static SlowMotionStyle getStyle(final Builder builder) {
            return builder.mStyle;
        }

        private static float getPlaybackRate(final Builder builder) {
            return builder.mPlaybackRate;
        }

        private static long getStartTime(final Builder builder) {
            return builder.mStartTime;
        }

        private static long getEndTime(final Builder builder) {
            return builder.mEndTime;
        }

        public Builder style(final SlowMotionStyle style) {
            mStyle = style;
            return this;
        }

        public Builder playbackRate(final float value) {
            mPlaybackRate = value;
            return this;
        }

        /**
         * Each call creates a new DTO from the builder's current values, so one builder can
         * produce several effects, and later setter calls do not change effects already built.
         */
        public SlowMotionEffectDto build() {
            return new SlowMotionEffectDto(this);
        }

    }
}
