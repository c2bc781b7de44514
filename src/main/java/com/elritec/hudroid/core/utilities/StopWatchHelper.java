package com.elritec.hudroid.core.utilities;

import com.google.common.base.Stopwatch;

/**
 * Helper class for working with stopwatches.
 */
public final class StopWatchHelper {
    private StopWatchHelper() {
    }

    /**
     * Resets and starts the provided stopwatch if it is not already running.
     *
     * @param stopWatch Stopwatch to start.
     *
     * @return Started stopwatch.
     */
    public static Stopwatch startSafe(Stopwatch stopWatch) {
        // When isRunning() returns true, the stopwatch is returned unchanged.
        if (!stopWatch.isRunning()) {
            stopWatch.reset();
            stopWatch.start();
        }
        return stopWatch;
    }

    /**
     * Stops the provided stopwatch if it is running.
     *
     * @param stopWatch Stopwatch to stop.
     *
     * @return Stopped stopwatch.
     */
    public static Stopwatch stopSafe(Stopwatch stopWatch) {
        // When isRunning() returns false, the stopwatch is returned unchanged.
        if (stopWatch.isRunning()) {
            stopWatch.stop();
        }
        return stopWatch;
    }
}
