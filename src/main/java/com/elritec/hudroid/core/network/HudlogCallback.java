/*
 * Adapts the network library's LogCallback to Hudlog, passing each call and its arguments straight
 * through.
 */
package com.elritec.hudroid.core.network;

import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.LogCallback;

import java.util.Map;

/**
 * A logging callback which redirects network logging calls to {@link Hudlog}.
 */
public class HudlogCallback implements LogCallback {

    @Override
    public void i(String msg) {
        Hudlog.i(msg);
    }

    @Override
    public void w(String msg) {
        Hudlog.w(msg);
    }

    @Override
    public void reportException(Throwable t) {
        Hudlog.reportException(t);
    }

    @Override
    public void logError(String name, String operation, Map<String, Object> attributeMap) {
        Hudlog.logError(name, operation, attributeMap);
    }

    @Override
    public void logUsage(String name, String attributeName, Map<String, Object> attributes) {
        // This is the only method that uses the usage builder: it starts an entry from name and
        // attributeName, attaches the map, then finishes with log().
        Hudlog.logUsage(name, attributeName).attributes(attributes).log();
    }
}
