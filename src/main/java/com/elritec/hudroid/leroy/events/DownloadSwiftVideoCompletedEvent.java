package com.elritec.hudroid.leroy.events;

import com.elritec.hudroid.core.models.apiv2.leroy.Event;

/**
 * Carries the event after its localSwiftPath has been saved.
 */
public class DownloadSwiftVideoCompletedEvent {
    public Event event;

    /**
     * Event object which should only be posted on the main thread
     *
     * Fired when the swift video of an event has been downloaded.
     */
    public DownloadSwiftVideoCompletedEvent(Event event) {
        this.event = event;
    }
}
