/*
 * Builds a text-overlay effect. The Builder defaults to the BOXED_BASIC style, empty text and the
 * BOTTOM_LEFT position. The private constructor stores the TEXT_OVERLAY code, which is 3, and the
 * style's code in the base fields. It also stores the position as its int value rather than as the
 * enum.
 */
package com.elritec.hudroid.highlights.models.api;

import com.elritec.hudroid.highlights.models.EffectType;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPosition;
import com.elritec.hudroid.video.views.TextOverlayStyle;

/**
 * A DTO for the text overlay highlight effect.
 */
@SuppressWarnings("unused")
public class TextOverlayEffectDto extends HighlightEffectDto {

    private static final TextOverlayStyle DEFAULT_STYLE = TextOverlayStyle.BOXED_BASIC;
    private static final TextOverlayPosition DEFAULT_POSITION = TextOverlayPosition.BOTTOM_LEFT;

    private final long stopTimeMs;
    private final String text;
    private final int position;

    private TextOverlayEffectDto(Builder builder) {
        super(EffectType.TEXT_OVERLAY.getCode(), builder.mStyle.getCode(), builder.mStartTime);
        this.stopTimeMs = builder.mEndTime;
        this.text = builder.mText;
        // A null position or style given to the builder throws at build time, when getValue or
        // getCode is called.
        this.position = builder.mPosition.getValue();
    }

    public long getStopTimeMs() { return stopTimeMs; }

    public String getText() { return text; }

    public int getPosition() { return position; }

    public static final class Builder {
        private long mStartTime;
        private long mEndTime;

        private TextOverlayStyle mStyle = DEFAULT_STYLE;
        /**
         * Text starts empty rather than null, but text(null) stores null.
         */
        private String mText = "";
        private TextOverlayPosition mPosition = DEFAULT_POSITION;

        public Builder(long startTime, long endTime) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
        }

        public Builder style(TextOverlayStyle style) {
            this.mStyle = style;
            return this;
        }

        public Builder text(String text) {
            this.mText = text;
            return this;
        }

        public Builder position(TextOverlayPosition position) {
            this.mPosition = position;
            return this;
        }

        public TextOverlayEffectDto build() {
            return new TextOverlayEffectDto(this);
        }
    }
}
