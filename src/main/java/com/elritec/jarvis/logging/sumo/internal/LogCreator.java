/*
 * Builds Log records for the three kinds of entry. createLogCommon fills user, app, platform and a
 * flattened attribute string, then each new*Log method sets its own fields and level. Only error
 * logs get a timeStamp Date; the other kinds carry time only in the Timestamp attribute.
 */
package com.elritec.jarvis.logging.sumo.internal;

import com.elritec.jarvis.logging.sumo.Log;

import java.util.Date;
import java.util.Map;

class LogCreator {

    private static final String TIMESTAMP = "Timestamp";

    private final LogStringFormatter mLogStringFormatter;

    public LogCreator(LogStringFormatter logStringFormatter) {
        mLogStringFormatter = logStringFormatter;
    }

    private Log createLogCommon(String userId, String app, String platform,
                                Map<String, Object> usageLogAttributes) {
        final Log log = new Log();

        log.userId = userId;
        log.app = app;
        log.platform = platform;
        // Writes into the caller's map, so the map must be non-null and mutable. Any Timestamp
        // already there, such as the one LogHandler adds, is overwritten.
        usageLogAttributes.put(TIMESTAMP, new Date().toString());
        // attributes holds the string from LogStringFormatter, so later changes to the map do not
        // reach this log.
        log.attributes = mLogStringFormatter.format(usageLogAttributes);
        return log;
    }

    public Log newErrorLog(String error, String method, String userId, String app,
                           String platform, Map<String, Object> usageLogAttributes) {
        Log log = createLogCommon(userId, app, platform, usageLogAttributes);

        log.error = error;
        log.method = method;
        log.errorLevel = Log.ErrorLevel.Error;
        log.timeStamp = new Date();

        return log;
    }

    public Log newGeneralLog(String severity, String message, String userId, String app,
                             String platform, Map<String, Object> usageLogAttributes) {
        Log log = createLogCommon(userId, app, platform, usageLogAttributes);

        // Hudlogger passes one-letter codes here through GeneralLogParams: D, E, I, V or W.
        log.errorLevel = Log.ErrorLevel.fromString(severity);
        log.message = message;

        return log;
    }

    public Log newInfoLog(String func, String op, String userId, String app, String platform,
                          Map<String, Object> usageLogAttributes) {
        Log log = createLogCommon(userId, app, platform, usageLogAttributes);

        log.function = func;
        log.operation = op;

        log.errorLevel = Log.ErrorLevel.Info;

        return log;
    }
}
