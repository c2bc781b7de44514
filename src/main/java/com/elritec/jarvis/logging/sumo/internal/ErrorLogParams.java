/*
 * Carries one error entry's text, method and attributes from Hudlogger to the LogHandler thread.
 */
package com.elritec.jarvis.logging.sumo.internal;

import java.util.HashMap;
import java.util.Map;

class ErrorLogParams {

    private final Map<String, Object> mAttributes;
    private final String              mError;
    private final String              mMethod;

    public ErrorLogParams(String error, String method, Map<String, Object> attributes) {
        mError = error;
        mMethod = method;
        // The map is copied so that LogHandler's later puts leave the caller's map untouched; null
        // becomes an empty map.
        mAttributes = (attributes == null) ? new HashMap<String, Object>() : new HashMap<>(attributes);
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
