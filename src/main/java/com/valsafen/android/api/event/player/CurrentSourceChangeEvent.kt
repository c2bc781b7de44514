package com.valsafen.android.api.event.player

import com.valsafen.android.api.source.TypedSource
import playerevent.PlayerEvent

/**
 * Describes a [CurrentSourceChangeEvent].
 */
public interface CurrentSourceChangeEvent : PlayerEvent {
    /**
     * Retrieve the current source.
     *
     * @return The current source, or null when no source is currently set.
     */
    public val currentSource: TypedSource?
}
