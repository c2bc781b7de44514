package com.valsafen.android.api.event.player.theolive

import theoliveevent.TheoLiveEvent

/**
 * Describes a [DistributionLoadStartEvent] dispatched when the player starts loading a [Distribution] from a THEOlive [Endpoint].
 */
public interface DistributionLoadStartEvent : TheoLiveEvent {
    /**
     * Retrieve the id of the [Distribution] that the player will load.
     *
     * @return The id of the [Distribution] that the player will load.
     */
    public val distributionId: String?
}
