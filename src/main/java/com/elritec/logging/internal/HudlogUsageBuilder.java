/*
 * Collects an attribute map for one usage log with a fixed function and operation, then passes all
 * three to the logger's internal usage method when log() is called.
 */
package com.elritec.logging.internal;

import com.elritec.logging.LogUsageBuilder;
import com.elritec.logging.Logger;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableMap;

class HudlogUsageBuilder implements LogUsageBuilder {
    private static final String KEY_MESSAGE = "message";

    static final String MSG_NULL_FUNC = "A Function must be provided in logUsage. See the func() method.";
    static final String MSG_NULL_OP = "An Operation must be provided in logUsage. See the op() method.";

    private Map<String, Object> attributes;
    private final String func;
    private final String op;
    private final Logger logger;

    public HudlogUsageBuilder(Logger logger, String func, String op) {
        this.func = func;
        this.op = op;
        this.logger = logger;
    }

    @Override
    public LogUsageBuilder attributes(Map<String, Object> attrs) {
        // Stores the map itself, not a copy, and a later call to this or to message() replaces it.
        attributes = attrs;
        return this;
    }

    @Override
    public void log() {
        // A null function or operation fails here with a NullPointerException carrying the
        // matching message, before anything is queued.
        Preconditions.checkNotNull(func, MSG_NULL_FUNC);
        Preconditions.checkNotNull(op, MSG_NULL_OP);
        logger.internalUsageLog(func, op, attributes);
    }

    @Override
    public LogUsageBuilder message(String msg) {
        // ImmutableMap.of throws on a null message, and the HashMap copy makes the resulting map
        // mutable.
        return attributes(new HashMap<>(ImmutableMap.of(KEY_MESSAGE, msg)));
    }
}
