/*
 * Holds a usage log entry's function, operation and attributes. The attributes are copied when the
 * object is built; getAttributes returns that internal map itself.
 */
package com.elritec.logging.internal;

import java.util.HashMap;
import java.util.Map;

class UsageLogParams {
    private final String mFunction;
    private final String mOperation;
    private final Map<String, Object> mAttributes;

    public UsageLogParams(String function, String operation, Map<String, Object> attributes) {
        mFunction = function;
        mOperation = operation;

        // A null argument becomes an empty map, so getAttributes never returns null. The copy
        // means later changes to the caller's map do not show up here.
        if (attributes == null) {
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
