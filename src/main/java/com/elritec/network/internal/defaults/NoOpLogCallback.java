/*
 * Log callback whose methods all accept their arguments and do nothing, so messages, metrics and
 * exceptions are silently dropped.
 */
package com.elritec.network.internal.defaults;

import com.elritec.network.interfaces.LogCallback;

import java.util.Map;

public class NoOpLogCallback implements LogCallback {
    @Override
    public void i(String message) {

    }

    @Override
    public void w(String message) {

    }

    @Override
    public void logError(String message, String token, Map<String, Object> parameters) {

    }

    @Override
    public void logUsage(String metricName, String token, Map<String, Object> parameters) {

    }

    /**
     * Exceptions are discarded here too, not rethrown.
     */
    @Override
    public void reportException(Throwable e) {

    }
}
