package com.elritec.analytics.events

import pl.b_2
import uq.p_2
import vq.j0_2

private const val VIDEO_PLAYBACK_HEARTBEAT_EVENT_SCHEMA = "iglu:com.elritec/video_playback_heartbeat_event/jsonschema/1-0-0"

/**
 * currentPlaytimeMs and intervalMs go out as Long, playbackRate as Float; only origin may be null.
 * Keys are snake_case, unlike VideoViewEventTracker.
 */
class VideoPlaybackHeartbeat(appVersion: String,
                             currentPlaytimeMs: Long,
                             intervalMs: Long,
                             origin: String?,
                             playbackRate: Float) : b_2(
    schema = VIDEO_PLAYBACK_HEARTBEAT_EVENT_SCHEMA,
    data = j0_2.k(
        p_2.a("app_version", appVersion),
        p_2.a("current_playtime_ms", currentPlaytimeMs),
        p_2.a("interval_ms", intervalMs),
        p_2.a("origin", origin),
        p_2.a("playback_rate", playbackRate)
    )
)
