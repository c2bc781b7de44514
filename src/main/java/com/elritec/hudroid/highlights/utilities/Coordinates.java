package com.elritec.hudroid.highlights.utilities;

/**
 * A point on the video, as fractions of its width and height (or, where a view scales it, in
 * pixels).
 */
public class Coordinates {

    public final float x;
    public final float y;

    public Coordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The point written as "(x, y)", the form the effect logs carry.
     */
    public String toCoordinateNotation() {
        return "(" + x + ", " + y + ")";
    }
}
