package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.error.ValsaFenException
import theoliveevent.TheoLiveEvent

/**
 * Describes a [IntentToFallbackEvent] dispatched when THEOlive playback is about to fall back to an alternative to recover from a fatal error.
 */
public interface IntentToFallbackEvent : TheoLiveEvent {
    /**
     * Retrieve the [ValsaFenException] that causes the player to fall back to the alternative.
     * @return The [ValsaFenException] that causes the player to fall back to the alternative.
     */
    public val reason: ValsaFenException?
}
