/*
 * Builds an immutable text overlay effect from a Builder that takes start and end times. The style
 * defaults to BOXED_BASIC, the position to BOTTOM_LEFT and the text to an empty string. The
 * constructor turns the style into its code and the position into its value, so the DTO holds only
 * numbers and the text. The static default getters expose the same defaults the builder starts
 * from, so callers can show or compare them without building an effect.
 */
package com.elritec.base.models.highlights.api;

import com.elritec.base.models.highlights.EffectType;
import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;

public class TextOverlayEffectDto extends HighlightEffectDto {

    private static final TextOverlayStyle DEFAULT_STYLE = TextOverlayStyle.BOXED_BASIC;
    private static final TextOverlayPosition DEFAULT_POSITION = TextOverlayPosition.BOTTOM_LEFT;

    private final long stopTimeMs;
    private final String text;
    private final int position;

    private TextOverlayEffectDto(final Builder builder) {

        // The style goes to the base class as its numeric code, so a null style set on the builder
        // throws here during build.
        super(EffectType.TEXT_OVERLAY.getCode(), Builder.getStyle(builder).getCode(),
                Builder.getStartTime(builder));

        stopTimeMs = Builder.getEndTime(builder);
        text = Builder.getText(builder);
        // Calling getValue means a null position passed to the builder fails at this step, not
        // when it is set.
        position = Builder.getPosition(builder).getValue();
    }

    public static TextOverlayPosition getDefaultPosition() {
        return DEFAULT_POSITION;
    }


    public static TextOverlayStyle getDefaultStyle() {
        return DEFAULT_STYLE;
    }

    public int getPosition() {
        return position;
    }

    public long getStopTimeMs() {
        return stopTimeMs;
    }

    public String getText() {
        return text;
    }

    /**
     * Creates a default builder with the given start and end times.
     * Uses {@link TextOverlayStyle#BOXED_BASIC} for the default style
     */
    public static final class Builder {
        private long mStartTime;
        private long mEndTime;
        /**
         * These initialisers call the outer class's static getters, which return static constants
         * that are already set by the time any builder is created.
         */
        private TextOverlayStyle mStyle = getDefaultStyle();
        /**
         * An overlay built without calling text carries an empty string; a null passed to text is
         * stored as null.
         */
        private String mText = "";
        private TextOverlayPosition mPosition = getDefaultPosition();

        public Builder (final long startTime, final long endTime) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
        }

        /**
         * The private static accessors give the outer constructor read access to each builder
         * field, one value per call.
         */
        private static String getText(final Builder builder) {
            return builder.mText;
        }

        private static TextOverlayPosition getPosition(final Builder builder) {
            return builder.mPosition;
        }

        private static TextOverlayStyle getStyle(final Builder builder) {
            return builder.mStyle;
        }

        private static long getEndTime(final Builder builder) {
            return builder.mEndTime;
        }

        private static long getStartTime(final Builder builder) {
            return builder.mStartTime;
        }

        public Builder text(final String text) {
            this.mText = text;
            return this;
        }

        public Builder position(final TextOverlayPosition position) {
            this.mPosition = position;
            return this;
        }

        public Builder style(final TextOverlayStyle style) {
            mStyle = style;
            return this;
        }

        public TextOverlayEffectDto build() {
            return new TextOverlayEffectDto(this);
        }

    }
}
