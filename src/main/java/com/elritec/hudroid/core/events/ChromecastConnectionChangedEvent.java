package com.elritec.hudroid.core.events;

/**
 * Event that can be posted when the chromecast connection state changes.
 */
public class ChromecastConnectionChangedEvent {
    /**
     * Holds the new state: true when connected, false otherwise.
     */
    public boolean connected;

    public ChromecastConnectionChangedEvent(boolean connected) {
        this.connected = connected;
    }
}
