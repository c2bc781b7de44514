package com.valsafen.android.api.player.theolive

import com.valsafen.android.api.event.EventDispatcher
import events.TheoLiveEvent
import kotlinx.coroutines.Job

/**
 * TheoLive represents a control interface to the TheoLive streaming service.
 * TheoLive allows pre-loading of content for channels provided in the API.
 */
interface TheoLive: EventDispatcher<TheoLiveEvent> {

    /**
     * The authentication token to be used with TheoLive.
     */
    var authToken: String

    /**
     * Asynchronously preloads the channels provided via channel identifiers.
     *
     * @return The job that is pre-loading the channels.
     * @param channelIds The list of channel identifiers that are to be pre-loaded in the player.
     */
    fun preloadChannels(channelIds: List<String>): Job

    /**
     * Moves playback to the live point.
     */
    fun goLive()
}
