/*
 * Implements LogUsageBuilder with no effect. message and attributes ignore their argument and
 * return the same builder so chained calls still work, and log discards everything.
 */
package com.elritec.jarvis.logging.sumo.internal;

import com.elritec.jarvis.logging.sumo.LogUsageBuilder;

import java.util.Map;

/**
 * No operation implementation class for a LogUsageBuilder.
 *
 */
public final class NoOpLogUsageBuilder implements LogUsageBuilder {

    @Override
    public LogUsageBuilder message(String message) {
        return this;
    }

    @Override
    public LogUsageBuilder attributes(Map<String, Object> attributes) {
        return this;
    }

    @Override
    public void log() {
        // No operation
    }
}
