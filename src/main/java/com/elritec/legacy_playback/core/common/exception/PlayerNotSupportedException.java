package com.elritec.legacy_playback.core.common.exception;

/**
 * Base Exception for unexpected files supplied as videos to the player.
 */
public class PlayerNotSupportedException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. The message should name the unsupported input.
     */
    public PlayerNotSupportedException(String message) {
        super(message);
    }
}
