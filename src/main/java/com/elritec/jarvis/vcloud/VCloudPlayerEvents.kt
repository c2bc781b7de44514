/*
 * Defines the JS event names for the player view and two MapBuilder helpers that add them to a
 * view manager's exported event constants; each helper adds one entry and returns the builder, so
 * calls can be chained.
 */
package com.elritec.jarvis.vcloud

import com.facebook.react.common.MapBuilder

const val EVENT_ON_IS_PLAYING_CHANGE = "onIsPlayingChange"

const val EVENT_ON_CASTING_CHANGE = "onCastingChange"

const val EVENT_ON_PLAYBACK_STATE_CHANGE = "onPlaybackStateChange"

const val EVENT_ON_TEXT_TRACKS_CHANGE = "onTextTracksChange"

const val EVENT_ON_PLAYBACK_PROGRESS = "onPlaybackProgress"

const val EVENT_ON_PLAYER_ALERT = "onPlayerAlert"

const val EVENT_ON_OVERLAY_CHANGE = "onOverlayChange"

/**
 * For example, "onPlayerAlert" maps to {phasedRegistrationNames: {bubbled: "onPlayerAlert"}}, so
 * the JS handler prop has the same name as the event.
 */
fun MapBuilder.Builder<String, Any>.putBubblingEvent(eventName: String): MapBuilder.Builder<String, Any> {
    put(
        eventName,
        MapBuilder.of(
            "phasedRegistrationNames",
            MapBuilder.of(
                "bubbled", eventName
            )
        )
    )
    return this
}

/**
 * A direct event maps to {registrationName: name} and goes only to the component that emitted it.
 */
fun MapBuilder.Builder<String, Any>.putDirectEvent(eventName: String): MapBuilder.Builder<String, Any> {
    put(
        eventName,
        MapBuilder.of(
            "registrationName",
            eventName
        )
    )
    return this
}
