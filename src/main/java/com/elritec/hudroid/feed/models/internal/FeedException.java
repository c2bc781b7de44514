/*
 * Checked exception for feed failures that always wraps a cause, with or without its own message.
 */
package com.elritec.hudroid.feed.models.internal;

public class FeedException extends Exception{
    public FeedException(Throwable throwable){
        super(throwable);
    }
    public FeedException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
