package com.elritec.hudroid.leroy.events;

import com.elritec.hudroid.core.models.apiv2.leroy.Event;

/**
 * Posted before the synchronous request, carrying the locally stored event.
 */
public class RefreshEventStartedEvent {
    public Event event;

    /**
     * Fired when a call to fetch event details has been initiated
     */
    public RefreshEventStartedEvent(Event event) {
        this.event = event;
    }
}
