/*
 * Adapts the network layer's LogCallback interface to the Hudlog logger by passing each callback
 * straight to the matching static Hudlog call with its arguments unchanged. A usage event is built
 * from the activity and source, gets the params as attributes, and is then logged.
 */
package com.elritec.base.clients.api.utilities;

import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.LogCallback;

import java.util.Map;

public class HudlogCallback implements LogCallback {
    @Override
    public void i(String message) {
        Hudlog.i(message);
    }

    @Override
    public void logError(String details, String context, Map<String, Object> fields) {
        Hudlog.logError(details, context, fields);
    }

    @Override
    public void logUsage(String activity, String source, Map<String, Object> params) {
        Hudlog.logUsage(activity, source).attributes(params).log();
    }

    @Override
    public void reportException(Throwable throwable) {
        Hudlog.reportException(throwable);
    }

    @Override
    public void w(String details) {
        Hudlog.w(details);
    }
}
