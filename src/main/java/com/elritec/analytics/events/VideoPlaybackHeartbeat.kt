/*
 * Builds a self-describing JSON playback heartbeat event with the current playtime, interval,
 * origin and playback rate.
 */
package com.elritec.analytics.events

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val VIDEO_PLAYBACK_HEARTBEAT_EVENT_SCHEMA = "iglu:com.elritec/video_playback_heartbeat_event/jsonschema/1-0-0"

/**
 * Times are Long milliseconds, while playbackRate is a Float written as given; a null origin stays
 * as a null entry.
 */
class VideoPlaybackHeartbeat(appVersion: String,
                             currentPlaytimeMs: Long,
                             intervalMs: Long,
                             origin: String?,
                             playbackRate: Float) : SelfDescribingJson(
    schema = VIDEO_PLAYBACK_HEARTBEAT_EVENT_SCHEMA,
    data = mapOf(
        Pair("app_version", appVersion),
        Pair("current_playtime_ms", currentPlaytimeMs),
        Pair("interval_ms", intervalMs),
        Pair("origin", origin),
        Pair("playback_rate", playbackRate)
    )
)
