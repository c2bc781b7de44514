/*
 * Holds the function name, operation name and attributes of one usage log entry.
 */
package com.elritec.jarvis.logging.sumo.internal;

import java.util.HashMap;
import java.util.Map;

class UsageLogParams {

    private final Map<String, Object> mAttributes;
    private final String mFunction;
    private final String mOperation;

    public UsageLogParams(final String function, final String operation, final Map<String, Object> attributes) {
        mFunction = function;
        mOperation = operation;
        // A null map becomes an empty one, and a given map is copied, so the caller's later
        // changes don't reach here. getAttributes returns this internal map itself, which callers
        // can still change.
        if(attributes == null) {
            mAttributes = new HashMap<>();
        } else {
            mAttributes = new HashMap<>(attributes);
        }
    }

    public Map<String, Object> getAttributes() {
        return mAttributes;
    }

    public String getFunction() {
        return mFunction;
    }

    public String getOperation() {
        return mOperation;
    }
}
