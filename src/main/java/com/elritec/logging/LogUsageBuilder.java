/*
 * Chainable builder: attributes and message return the builder, and log ends the chain.
 */
package com.elritec.logging;

import java.util.Map;

public interface LogUsageBuilder {
    LogUsageBuilder attributes(Map<String, Object> attributes);
    void log();
    LogUsageBuilder message(String message);
}
