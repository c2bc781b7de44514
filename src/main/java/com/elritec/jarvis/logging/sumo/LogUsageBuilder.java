/*
 * Fluent builder: attributes and message each return the builder, then log() emits.
 */
package com.elritec.jarvis.logging.sumo;

import java.util.Map;

public interface LogUsageBuilder {

    LogUsageBuilder attributes(Map<String, Object> attributes);
    LogUsageBuilder message(String message);
    void log();
}
