/*
 * Builds the three kinds of Log entry: error, general and usage. Each starts from the shared
 * fields in createLogCommon, which stamps the attribute map and flattens it into a sorted string
 * through LogStringFormatter. The public method then sets the level and the fields specific to its
 * kind.
 */
package com.elritec.logging.internal;

import com.elritec.logging.Log;

import java.util.Date;
import java.util.Map;

class LogCreator {
    private static final String TIMESTAMP = "Timestamp";
    private final LogStringFormatter mLogStringFormatter;

    public LogCreator(LogStringFormatter logStringFormatter) {
        mLogStringFormatter = logStringFormatter;
    }

    private Log createLogCommon(String userId, String app, String platform, Map<String, Object> attrs) {
        final Log log = new Log();
        log.userId = userId;
        log.app = app;
        log.platform = platform;
        // Mutates the caller's map, so attrs must be non-null and mutable. This put replaces any
        // Timestamp already present with the current time just before formatting, and later map
        // changes don't affect the stored string.
        attrs.put(TIMESTAMP, new Date().toString());
        log.attributes = mLogStringFormatter.format(attrs);
        return log;
    }

    public Log newErrorLog(String error,
                           String method,
                           String userId,
                           String app,
                           String platform,
                           Map<String, Object> attrs) {
        Log log = createLogCommon(userId, app, platform, attrs);
        log.error = error;
        log.method = method;
        log.errorLevel = Log.ErrorLevel.Error;
        // Only error entries also get a Date in timeStamp besides the string inside the
        // attributes.
        log.timeStamp = new Date();
        return log;
    }

    public Log newGeneralLog(String severity,
                             String message,
                             String userId,
                             String app,
                             String platform,
                             Map<String, Object> attrs) {
        Log log = createLogCommon(userId, app, platform, attrs);
        // Severity is the letter code passed down from the logger's level method, converted by
        // ErrorLevel.fromString.
        log.errorLevel = Log.ErrorLevel.fromString(severity);
        log.message = message;
        return log;
    }

    public Log newInfoLog(String func,
                          String op,
                          String userId,
                          String appName,
                          String appPlatform,
                          Map<String, Object> attributes) {
        Log log = createLogCommon(userId, appName, appPlatform, attributes);
        log.function = func;
        log.operation = op;
        log.errorLevel = Log.ErrorLevel.Info;
        return log;
    }
}
