package com.elritec.hudroid.highlighteditor.util;

import com.elritec.hudroid.highlighteditor.model.Marker;

public class ClipPointsCalculator {
    private ClipPointsCalculator() {
    }

    /**
     * Getter for the start and end points for the highlight.
     * In case of trimming the clip to have the previous start and end points, use
     * {@link ClipPointsCalculator#getStartAndEndPointsForTrimHandles(long, long, long)}
     *
     * @param duration time to cover on each side of the player position
     * @param initialPlayerPosition represents the starting point given by the player
     * @param totalVideoTime whole duration
     *
     * @return Marker object encapsulating the start and end points for them highlight
     */
    public static Marker getStartAndEndPointsForClip(long duration, long initialPlayerPosition, long totalVideoTime) {
        return getStartingAndEndPoints(duration, initialPlayerPosition, totalVideoTime);
    }

    /**
     * Getter for the start and end points for handling trimming in the highlight editor
     *
     * @param duration total time to cover, split evenly around the player position
     * @param initialPlayerPosition represents the starting point given by the player
     * @param totalVideoTime whole duration
     *
     * @return Marker object encapsulating the start and end points for them highlight
     */
    public static Marker getStartAndEndPointsForTrimHandles(long duration, long initialPlayerPosition, long totalVideoTime) {
        // Halving turns a total length into a per-side amount. For example, 10000 gives 5000 on
        // each side.
        return getStartingAndEndPoints(duration / 2, initialPlayerPosition, totalVideoTime);
    }

    /**
     * Getter for the start and end points for the highlight to be clipped or modified
     *
     * @param duration time to cover on each side of the player position
     * @param initialPlayerPosition represents the starting point given by the player
     * @param totalVideoTime whole duration
     *
     * @return Marker object encapsulating the start and end points for the clip or trim
     */
    private static Marker getStartingAndEndPoints(long duration, long initialPlayerPosition, long totalVideoTime) {
        // Aims for a window of 2 * duration around the position. Whatever falls outside one end of
        // the video is moved to the other end.
        long start = initialPlayerPosition - duration;
        long surplus = 0;

        // For example, duration 5000, position 2000 and total 60000 give start -3000. That becomes
        // start 0 and surplus 3000, so end is 10000.
        if (start < 0) {
            surplus = Math.abs(start);
            start = 0;
        } else {
            surplus = 0;
        }
        long end = initialPlayerPosition + duration + surplus;

        // For example, duration 5000, position 58000 and total 60000 give end 63000. That becomes
        // end 60000 and surplus 3000, so start moves from 53000 to 50000.
        if (end > totalVideoTime) {
            surplus = end - totalVideoTime;
            end = totalVideoTime;
        } else {
            surplus = 0;
        }

        // When both ends overflow, start is already 0 and the window is just the whole video.
        if (surplus > 0 && start > 0) {
            start = Math.max(0, (start - surplus));
        }

        return new Marker(start, end);
    }
}
