/*
 * Builds the self-describing JSON playlist entity, turning identifiers, counts and permission into
 * snake_case keys and nesting the owner as a sub-map.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val PLAYLIST_ENTITY_SCHEMA = "iglu:com.elritec/playlist_entity/jsonschema/2-0-0"

/**
 * Nullable arguments stay in the map as null entries; only the id, duration and clipCount must be
 * given.
 */
class PlaylistContext(
    playlistId: String,
    playlistDurationMs: Long,
    videoCount: Int?,
    clipCount: Int,
    userPermission: String?,
    contentOwner: ContentOwner
) : SelfDescribingJson(
    schema = PLAYLIST_ENTITY_SCHEMA,
    data = mapOf(
        Pair("playlist_id", playlistId),
        Pair("playlist_duration_ms", playlistDurationMs),
        Pair("video_count", videoCount),
        Pair("clip_count", clipCount),
        Pair("user_permission", userPermission),
        Pair("content_owner", mapOf(
                Pair("team_id", contentOwner.teamId),
                Pair("user_id", contentOwner.userId)
        ))
    )
)
