package com.elritec.hudroid.leroy.events;

import com.elritec.hudroid.core.models.apiv2.leroy.Event;

public class DownloadSwiftVideoProgressEvent {
    public Event event;
    /**
     * Whole percent of the content length. It is only posted when it exceeds the last posted
     * value.
     */
    public int progress;

    /**
     * Event object which should only be posted on the main thread
     *
     * Fired when the download progress of an event's swift video increases.
     */
    public DownloadSwiftVideoProgressEvent(Event event, int progress) {
        this.event = event;
        this.progress = progress;
    }
}
