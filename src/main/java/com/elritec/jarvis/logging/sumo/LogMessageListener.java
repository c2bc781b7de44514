/*
 * Callback that receives a log message together with its priority string.
 */
package com.elritec.jarvis.logging.sumo;

public interface LogMessageListener {

    void onLogMessageReceived(String priority, String message);
}
