/*
 * Snaps any rotation in degrees to one of eight arrow directions 45 degrees apart. Each
 * direction's API angle is its view angle plus 45, wrapped into range. The rotation is first
 * wrapped into (-180, 180] and then matched against closed 45-degree ranges, and anything outside
 * them falls to the 180 direction.
 */
package com.elritec.hudroid.highlights.utilities;

import android.support.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;

import java.util.HashMap;
import java.util.Map;

/**
 * Snaps a rotation to one of a fixed set of arrow directions.
 */
@Deprecated
public class SpotShadowRotationCalculator {

    /**
     * Seven closed ranges centred on multiples of 45, with the eighth direction, around 180, as
     * the default in snapRotation; neighbouring ranges share their endpoints, so a value such as
     * 22.5 lies in two of them.
     */
    private final Map<Range<Float>, ArrowAngle> mAngleMap = new HashMap<Range<Float>, ArrowAngle>() {{
        put(Range.closed(-22.5f, 22.5f), new ArrowAngle( 0.0f , 45.0f));
        put(Range.closed(22.5f, 67.5f), new ArrowAngle(45.0f, 90.0f));
        put(Range.closed(67.5f, 112.5f), new ArrowAngle(90.0f, 135.0f));
        put(Range.closed(112.5f, 157.5f), new ArrowAngle(135.0f, 180.0f));
        put(Range.closed(-157.5f, -112.5f), new ArrowAngle(-135.0f, -90.0f));
        put(Range.closed(-112.5f, -67.5f), new ArrowAngle(-90.0f, -45.0f));
        put(Range.closed(-67.5f, -22.5f), new ArrowAngle(-45.0f, 0.0f));
    }};

    public ArrowAngle snapRotation(double rotationDegrees) {

        final float rotation = boundAngle(rotationDegrees);

        final Map<Range<Float>, ArrowAngle> match = Maps.filterEntries(mAngleMap, new Predicate<Map.Entry<Range<Float>, ArrowAngle>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<Range<Float>, ArrowAngle> entry) {
                final Range<Float> range = entry != null ? entry.getKey() : null;
                return range != null && range.contains(rotation);
            }
        });

        // Returns the first match in HashMap order, or the 180 direction when none match; for
        // example 350 wraps to -10 and gives view 0 and API 45, while -190 wraps to 170 and gives
        // view 180 and API -135.
        return Iterables.getFirst(match.values(), new ArrowAngle(180.0f, -135.0f));
    }

    public ArrowAngle arrowAngleForApiRotation(float apiRotation) {
        // Reverses the table's rule: the view angle is the API angle minus 45, so 90 gives view
        // 45.
        return new ArrowAngle(apiRotation - 45.0f, apiRotation);
    }

    private float boundAngle(double rotationDegrees) {
        // First we ensure that the rotationDegrees is bound between -180 and 180
        double boundedAngle = rotationDegrees % 360.0;
        // Java's % keeps the sign of the dividend, so -190 % 360 is -190; adding 360 and taking %
        // again gives 170.
        boundedAngle = (boundedAngle + 360.0) % 360.0;
        // Moves (180, 360) down to (-180, 0); exactly 180 stays 180, and -180, which the step
        // above turns into 180, does too.
        if (boundedAngle > 180.0)
            boundedAngle -= 360.0;

        return (float) boundedAngle;
    }
}
