/*
 * Builds a self-describing JSON entity that describes one clip of a playlist, ready to attach as
 * context.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val PLAYLIST_CLIP_ENTITY_SCHEMA = "iglu:com.elritec/playlist_clip_entity/jsonschema/1-0-0"

/**
 * A null commentCount still yields a comment_count entry, holding null.
 */
class PlaylistClipContext(
    clipId: String,
    clipDurationMs: Int,
    clipIndex: Int,
    commentCount: Int?,
) : SelfDescribingJson(
    schema = PLAYLIST_CLIP_ENTITY_SCHEMA,
    data = mapOf(
        Pair("clip_id", clipId),
        Pair("clip_duration_ms", clipDurationMs),
        Pair("clip_index", clipIndex),
        Pair("comment_count", commentCount),
    )
)
