package com.valsafen.android.api.event.player.theolive

import theoliveevent.TheoLiveEvent

/**
 * Describes a [DistributionOfflineEvent] dispatched when the player can not recover the stream after having failed the initial load of a [Distribution] from a THEOlive [Endpoint].
 */
public interface DistributionOfflineEvent : TheoLiveEvent {
    /**
     * Retrieve the id of the [Distribution] that has failed to load and could not be recovered by the player.
     *
     * @return The id of the [Distribution] that has failed to load and could not be recovered by the player.
     */
    public val distributionId: String?
}
