/*
 * Unchecked exception carrying a message about an invalid reel; callers need not declare or catch
 * it.
 */
package com.elritec.hudroid.reeleditor.model.exceptions;

public class InvalidReelException extends RuntimeException {
    public InvalidReelException(String message) {
        super(message);
    }
}
