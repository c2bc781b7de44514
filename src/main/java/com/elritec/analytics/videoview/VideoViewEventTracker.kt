package com.elritec.analytics.videoview

import pl.b_2
import uq.p_2
import vq.j0_2

private const val SCHEMA = "iglu:com.elritec/video_view_event/jsonschema/1-0-0"

/**
 * Keys here are camelCase, unlike the snake_case keys of the other events, and the owner ids are
 * Strings nested under owner.
 */
class VideoViewEventTracker (autoLoop: Boolean,
                             angle: String,
                             resolution: String?,
                             ownerUserId: String,
                             ownerTeamId: String,
                             videoId: String?,
                             backdoorUserId: String?,
                             viewerId: String,
                             playlistId: String?,
                             hudlVersion: String) : b_2(schema = SCHEMA,
    data = j0_2.k(
        p_2.a("autoLoop", autoLoop),
        p_2.a("angle", angle),
        p_2.a("resolution", resolution),
        p_2.a("owner",
            j0_2.k(
                p_2.a("userId", ownerUserId),
                p_2.a("teamId", ownerTeamId)
            )
        ),
        p_2.a("backdoorUserId", backdoorUserId),
        p_2.a("viewerId", viewerId),
        p_2.a("hudlVersion", hudlVersion),
        // Either the video or the playlist is reported, the video taking precedence
        if (videoId != null) {
            p_2.a("videoId", videoId)
        } else {
            // Reached only when videoId is null; if playlistId is null too, playlistId is still
            // sent, with a null value.
            p_2.a("playlistId", playlistId)
        }
    ))
