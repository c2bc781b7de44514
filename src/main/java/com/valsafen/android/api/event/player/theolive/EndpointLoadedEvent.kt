package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.theolive.Endpoint
import theoliveevent.TheoLiveEvent

/**
 * Describes a [EndpointLoadedEvent] dispatched when a [Endpoint] request has been completed successfully.
 */
public interface EndpointLoadedEvent : TheoLiveEvent {
    /**
     * Retrieve the loaded THEOlive [Endpoint].
     *
     * @return The loaded THEOlive [Endpoint].
     */
    public val endpoint: Endpoint?
}
