/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.elritec.jarvis.logging.sumo;

public class LogUploadException extends RuntimeException {

    public LogUploadException(String message) {
        super(message);
    }

}
