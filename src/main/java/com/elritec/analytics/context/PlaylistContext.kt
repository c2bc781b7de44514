package com.elritec.analytics.context

import pl.b_2
import uq.p_2
import vq.j0_2

private const val PLAYLIST_ENTITY_SCHEMA = "iglu:com.elritec/playlist_entity/jsonschema/2-0-0"

/**
 * playlist_duration_ms is a Long while clip durations are Int. videoCount and userPermission may
 * be null; contentOwner goes out as its own nested map.
 */
class PlaylistContext(
    playlistId: String,
    playlistDurationMs: Long,
    videoCount: Int?,
    clipCount: Int,
    userPermission: String?,
    contentOwner: ContentOwner
) : b_2(
    schema = PLAYLIST_ENTITY_SCHEMA,
    data = j0_2.k(
        p_2.a("playlist_id", playlistId),
        p_2.a("playlist_duration_ms", playlistDurationMs),
        p_2.a("video_count", videoCount),
        p_2.a("clip_count", clipCount),
        p_2.a("user_permission", userPermission),
        p_2.a("content_owner", j0_2.k(
                p_2.a("team_id", contentOwner.teamId),
                p_2.a("user_id", contentOwner.userId)
        ))
    )
)
