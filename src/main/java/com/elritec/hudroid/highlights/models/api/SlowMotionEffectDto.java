/*
 * Builds a slow-motion effect. The Builder takes start and end times and defaults to the INLINE
 * style and a playback rate of 0.4. The private constructor stores the SLOW_MOTION code, which is
 * 2, and the style's code in the base fields.
 */
package com.elritec.hudroid.highlights.models.api;

import com.elritec.hudroid.highlights.models.EffectType;
import com.elritec.hudroid.video.views.SlowMotionStyle;

/**
 * A DTO for a the slow motion highlight effect.
 */
@SuppressWarnings("unused")
public class SlowMotionEffectDto extends HighlightEffectDto {

    public static final SlowMotionStyle DEFAULT_STYLE = SlowMotionStyle.INLINE;
    public static final float DEFAULT_PLAYBACK_RATE = 0.4f;

    private final float playbackRate;
    private final long stopTimeMs;

    private SlowMotionEffectDto(Builder builder) {
        // The times are copied unchanged, so an end time before the start time is stored as given.
        // A null style passed to style() throws here, when getCode is called.
        super(EffectType.SLOW_MOTION.getCode(), builder.mStyle.getCode(), builder.mStartTime);
        this.playbackRate = builder.mPlaybackRate;
        this.stopTimeMs = builder.mEndTime;
    }

    public float getPlaybackRate() { return playbackRate; }

    public long getStopTimeMs() { return stopTimeMs; }

    public static final class Builder {
        private long mStartTime;
        private long mEndTime;

        private SlowMotionStyle mStyle = DEFAULT_STYLE;
        private float mPlaybackRate = DEFAULT_PLAYBACK_RATE;

        public Builder(long startTime, long endTime) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
        }

        public Builder style(SlowMotionStyle style) {
            this.mStyle = style;
            return this;
        }

        public Builder playbackRate(float playbackRate) {
            this.mPlaybackRate = playbackRate;
            return this;
        }

        public SlowMotionEffectDto build() {
            return new SlowMotionEffectDto(this);
        }
    }
}
