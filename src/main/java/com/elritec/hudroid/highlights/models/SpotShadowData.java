/*
 * Describes a spot shadow at one point in time. It is built only through the nested Builder, which
 * defaults to circle style, a scale of 1.1 and an unset rotation. The constructor replaces an
 * unset rotation with a default that depends on the style. toString writes every field as one
 * pipe-separated line.
 */
package com.elritec.hudroid.highlights.models;

import com.elritec.hudroid.highlights.utilities.Coordinates;
import com.elritec.hudroid.video.views.SpotShadowStyle;

import java.util.Locale;

public class SpotShadowData {

    /**
     * Marks that no rotation was given. Passing -1000 to Builder.rotation is therefore treated the
     * same as never setting it.
     */
    private static final int ROTATION_NOT_SET = -1000;
    private static final int DEFAULT_CIRCLE_ROTATION = 8; // 8 degrees of rotation
    private static final int DEFAULT_ARROW_ROTATION = 45;
    private static final String DELIMITER = "|";

    private final Coordinates coordinates;
    private final long time;
    private final float scale;
    private final SpotShadowStyle style;

    private int rotation;

    private SpotShadowData(Builder builder) {
        style = builder.style;
        scale = builder.scale;
        rotation = builder.rotation;
        // Example: a CIRCLE style with no rotation gets 8, and any other style with no rotation
        // gets 45. An explicit rotation is kept as given.
        if (rotation == ROTATION_NOT_SET) {
            if (style == SpotShadowStyle.CIRCLE) {
                rotation = DEFAULT_CIRCLE_ROTATION; // 8 degrees of rotation
            } else {
                rotation = DEFAULT_ARROW_ROTATION;
            }
        }
        time = builder.time;
        coordinates = builder.coordinates;
    }

    public long getTime() {
        return time;
    }

    public int getRotation() {
        return rotation;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public float getScale() {
        return scale;
    }

    public SpotShadowStyle getStyle() {
        return style;
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal separator a dot on every device. The output order is
        // time|coordinates|style code|scale|rotation, with the scale written to four decimals, for
        // example 1500|<coords>|<code>|1.1000|8. A null coordinates value throws here.
        return String.format(
                Locale.US,
                "%d" + DELIMITER +              // time
                "%s" + DELIMITER +              // coordinates
                "%d" + DELIMITER +              // style
                "%.4f" + DELIMITER +            // scale
                "%d",                           // rotation
                time, coordinates.toCoordinateNotation(), style.getCode(), scale, rotation
        );
    }

    /**
     * Time and coordinates are required through the constructor, and the other values are optional
     * setters. Each call to build creates a new object from the builder's current values.
     */
    public static final class Builder {
        private long time;
        private Coordinates coordinates;

        private SpotShadowStyle style = SpotShadowStyle.CIRCLE;
        private float scale = 1.1f;
        private int rotation = ROTATION_NOT_SET;

        public Builder(long time, Coordinates coordinates) {
            this.time = time;
            this.coordinates = coordinates;
        }

        public Builder style(SpotShadowStyle style) {
            this.style = style;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public SpotShadowData build() {
            return new SpotShadowData(this);
        }
    }
}
