package com.elritec.analytics.context

import pl.b_2
import uq.p_2
import vq.j0_2

private const val VIDEO_ENTITY_SCHEMA = "iglu:com.elritec/video_entity/jsonschema/2-0-0"

/**
 * videoId, videoDurationMs and videoType are required; the rest may be null, and contentOwner's
 * ids may be null too. video_type carries VideoType.value, e.g. "GameFootage", not the enum name.
 */
class VideoContext(
    videoId: String,
    videoDurationMs: Long,
    videoType: VideoType,
    scheduleEventId: String?,
    momentCount: Int?,
    effectCount: Int?,
    userPermission: String?,
    contentOwner: ContentOwner
) : b_2(
        schema = VIDEO_ENTITY_SCHEMA,
        data = j0_2.k(
                p_2.a("video_id", videoId),
                p_2.a("video_duration_ms", videoDurationMs),
                p_2.a("video_type", videoType.value),
                p_2.a("schedule_event_id", scheduleEventId),
                p_2.a("moment_count", momentCount),
                p_2.a("effect_count", effectCount),
                p_2.a("user_permission", userPermission),
                p_2.a("content_owner", j0_2.k(
                        p_2.a("team_id", contentOwner.teamId),
                        p_2.a("user_id", contentOwner.userId)
                ))
        )
)
