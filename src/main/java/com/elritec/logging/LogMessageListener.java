/*
 * Callback taking a tag and message, registered through Hudlog.addLogMessageListener.
 */
package com.elritec.logging;

public interface LogMessageListener {
    void onLogMessageReceived(String tag, String message);
}
