package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import com.elritec.hudroid.highlighteditor.model.Marker;

/**
 * Contains the values and limits for the range marker.
 */
public class RangeMarkers {
    // Defines the values a user is allowed to drag between
    public final Marker valueMarker;

    // Describes the desired limits of the range selection
    public final Marker limitMarker;

    /**
     * The value and limit markers are built from separate pairs, and nothing here checks that a
     * left value is at most its right value.
     */
    public RangeMarkers(long valueLeft, long valueRight, long limitLeft, long limitRight) {
        valueMarker = new Marker(valueLeft, valueRight);
        limitMarker = new Marker(limitLeft, limitRight);
    }
}
