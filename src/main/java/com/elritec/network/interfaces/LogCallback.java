/*
 * Receives log output from the networking code at info and warning level, named error and usage
 * events with parameter maps, and thrown exceptions.
 */
package com.elritec.network.interfaces;

import java.util.Map;

public interface LogCallback {
    void i( String message );
    void w( String message );
    void logError( String eventName, String message, Map<String, Object> errorParameters );
    void logUsage( String eventName, String message, Map<String, Object> eventParameters );
    void reportException( Throwable throwable );
}
