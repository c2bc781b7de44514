/*
 * Carries one error-log request from the caller's thread to the log handler: the error text, the
 * method name and a private copy of the attributes.
 */
package com.elritec.logging.internal;

import java.util.HashMap;
import java.util.Map;

class ErrorLogParams {
    private final String mError;
    private final String mMethod;
    private final Map<String, Object> mAttributes;

    public ErrorLogParams(String error, String method, Map<String, Object> attributes) {
        mError = error;
        mMethod = method;
        // A null map becomes an empty one. Other maps are copied, so the handler's later user,
        // device and timestamp entries never touch the caller's map.
        if (attributes == null) {
            mAttributes = new HashMap<>();
        } else {
            mAttributes = new HashMap<>(attributes);
        }
    }

    public Map<String, Object> getAttributes() {
        return mAttributes;
    }

    public String getError() {
        return mError;
    }

    public String getMethod() {
        return mMethod;
    }
}
