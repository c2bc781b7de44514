package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.theolive.Distribution
import theoliveevent.TheoLiveEvent

/**
 * Describes a [DistributionLoadedEvent] dispatched when a [Distribution] from a THEOlive [Endpoint] has been instantiated by the player.
 */
public interface DistributionLoadedEvent : TheoLiveEvent {
    /**
     * Retrieve the [Distribution] that the player instantiated.
     *
     * @return The [Distribution] that the player instantiated.
     */
    public val distribution: Distribution?
}
