/*
 * Collects a function and operation name plus optional attributes, then hands them to
 * Logger.internalUsageLog when log is called. func and op are fixed at construction, while
 * attributes and message both replace the same field, so whichever is called last wins.
 */
package com.elritec.jarvis.logging.sumo.internal;

import com.elritec.jarvis.logging.sumo.LogUsageBuilder;
import com.elritec.jarvis.logging.sumo.Logger;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableMap;

class HudlogUsageBuilder implements LogUsageBuilder {
    static final String MSG_NULL_FUNC = "A Function must be provided in logUsage. See the func() method.";
    static final String MSG_NULL_OP = "An Operation must be provided in logUsage. See the op() method.";
    private static final String KEY_MESSAGE = "message";

    private final Logger logger;
    private final String func;
    private final String op;
    private Map<String, Object> attributes;

    public HudlogUsageBuilder(Logger logger, String func, String op) {
        this.func = func;
        this.op = op;
        this.logger = logger;
    }

    @Override
    public LogUsageBuilder attributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    @Override
    public void log() {
        // A null func or op fails here with a NullPointerException carrying these messages, before
        // anything is queued. A null attributes map is passed on unchecked.
        Preconditions.checkNotNull(this.func, MSG_NULL_FUNC);
        Preconditions.checkNotNull(this.op, MSG_NULL_OP);
        logger.internalUsageLog(this.func, this.op, this.attributes);
    }

    @Override
    public LogUsageBuilder message(String message) {
        // ImmutableMap.of throws NullPointerException on a null message; copying into a HashMap
        // keeps the stored map mutable.
        return attributes(new HashMap<>(ImmutableMap.of(KEY_MESSAGE, message)));
    }

}
