/*
 * Builds Log records for error and info events. Each one stamps the given JSON with a Timestamp
 * string and flattens it into the attributes text through SplunkStringFormatter.
 */
package com.elritec.hudroid.core.logging;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCreator {

    public static Log newErrorLog(String eventName, String detail, JSONObject json) {
        Log log = new Log();
        log.error = eventName;
        log.method = detail;
        log.errorLevel = Log.ErrorLevel.Error;
        try {
            // This changes the caller's JSONObject. A JSONException is ignored, and the attributes
            // are then written without that key.
            json.put("Timestamp", new Date().toString());
        } catch (JSONException ignored) {
        }
        log.attributes = SplunkStringFormatter.format(json);
        log.timeStamp = new Date();
        return log;
    }

    public static Log newInfoLog(String function, String operation, JSONObject json) {
        Log log = new Log();
        log.function = function;
        log.operation = operation;
        log.errorLevel = Log.ErrorLevel.Info;
        try {
            json.put("Timestamp", new Date().toString());
        } catch (JSONException ignored) {
        }
        log.attributes = SplunkStringFormatter.format(json);
        // Unlike newErrorLog, this leaves timeStamp unset and fills function and operation instead
        // of error and method.
        return log;
    }
}
