/*
 * Unchecked exception whose message says why a player cannot be used.
 */
package com.elritec.playback.core.common.exception;

public class PlayerNotSupportedException extends RuntimeException {
    public PlayerNotSupportedException(String why) {
        super(why);
    }
}
