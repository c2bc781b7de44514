package com.elritec.analytics.context

import pl.b_2
import uq.p_2
import vq.j0_2

private const val PLAYLIST_CLIP_ENTITY_SCHEMA = "iglu:com.elritec/playlist_clip_entity/jsonschema/1-0-0"

/**
 * commentCount may be null and is passed through as the comment_count value; the other three are
 * required.
 */
class PlaylistClipContext(
    clipId: String,
    clipDurationMs: Int,
    clipIndex: Int,
    commentCount: Int?,
) : b_2(
    schema = PLAYLIST_CLIP_ENTITY_SCHEMA,
    data = j0_2.k(
        p_2.a("clip_id", clipId),
        p_2.a("clip_duration_ms", clipDurationMs),
        p_2.a("clip_index", clipIndex),
        p_2.a("comment_count", commentCount),
    )
)
