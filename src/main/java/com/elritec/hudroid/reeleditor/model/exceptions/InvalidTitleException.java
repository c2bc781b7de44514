/*
 * Unchecked exception carrying a message about an invalid title, so methods can throw it without
 * declaring it.
 */
package com.elritec.hudroid.reeleditor.model.exceptions;

public class InvalidTitleException extends RuntimeException {
    public InvalidTitleException(String message) {
        super(message);
    }
}
