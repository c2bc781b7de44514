package com.elritec.hudroid.video.utilities;

/**
 * Converts between a playback position and a 0..1 fraction of the span from startingMillisecond to
 * totalMilliseconds.
 */
public class ValueTranslator {

    /**
     * For example, 6000 with total 10000 and start 2000 gives 0.5. When total equals start, float
     * division yields NaN or infinity, not an exception.
     */
    public static float millisecondsToPercentage(final int milliseconds, final int totalMilliseconds,
                                                 final int startingMillisecond) {

        // MAKE DECIMALS FRIENDLY:
        final float staticTotal = totalMilliseconds;
        final float staticMillis = milliseconds;

        // RETURN PERCENTAGE AND ADJUST TO START WITH A STARTING VIDEO POSITION...
        // E.G. IF VIDEO POSITION STARTS AT 5seconds AND THE PROGESS BAR CLICKED VALUE IS 5seconds, WE
        // NEED TO SUBTRACT 5seconds FROM "millisecond" TO MAKE SURE OUR STARTING POINT IS ALWAYS
        // ABOUT 0%:
        return ((staticMillis - startingMillisecond) / (staticTotal - startingMillisecond));
    }

    /**
     * Inverse of millisecondsToPercentage. For example, 0.5 with total 10000 and start 2000 gives
     * 6000.
     */
    public static int percentageToMilliseconds(final float percentage, final int totalMilliseconds,
                                               final int startingMillisecond) {

        return (int) (startingMillisecond + (percentage * (totalMilliseconds - startingMillisecond)));
    }
}
