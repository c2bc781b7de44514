package com.elritec.base.models.feed.internal;

/**
 * <p>
 * This exception represents an exception in interacting with the feeds.
 * </p>
 */
public class FeedException extends Exception {

    /**
     * When only a cause is given, the message defaults to the cause's toString().
     */
    public FeedException(Throwable cause) {
        super(cause);
    }

    public FeedException(String message, Throwable cause) {
        super(message, cause);
    }

}
