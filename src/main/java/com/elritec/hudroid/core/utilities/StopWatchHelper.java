package com.elritec.hudroid.core.utilities;

import yf.s_2;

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
    public static s_2 startSafe(s_2 stopWatch) {
        // When f() returns true, the stopwatch is returned unchanged.
        if (!stopWatch.f()) {
            stopWatch.g();
            stopWatch.h();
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
    public static s_2 stopSafe(s_2 stopWatch) {
        // When f() returns false, the stopwatch is returned unchanged.
        if (stopWatch.f()) {
            stopWatch.i();
        }
        return stopWatch;
    }
}
