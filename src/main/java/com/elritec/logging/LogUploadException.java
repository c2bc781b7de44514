/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package com.elritec.logging;

public class LogUploadException extends RuntimeException {
    public LogUploadException(String message) {
        super(message);
    }
}
