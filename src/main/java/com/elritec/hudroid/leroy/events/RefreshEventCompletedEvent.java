package com.elritec.hudroid.leroy.events;

import com.elritec.hudroid.core.models.apiv2.leroy.Event;

/**
 * Carries the server response, not the event that started the refresh.
 */
public class RefreshEventCompletedEvent {
    public Event event;

    /**
     * Fired when the event details have been fetched and saved.
     */
    public RefreshEventCompletedEvent(Event event) {
        this.event = event;
    }
}
