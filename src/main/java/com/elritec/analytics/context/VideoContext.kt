/*
 * Builds the self-describing JSON video entity: ids, duration, counts and permission become
 * snake_case keys, and the owner becomes a nested content_owner map.
 */
package com.elritec.analytics.context

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val VIDEO_ENTITY_SCHEMA = "iglu:com.elritec/video_entity/jsonschema/2-0-0"

/**
 * videoType is written as its string value, so GAME_FOOTAGE reaches the data as "GameFootage";
 * userPermission is already a plain string, not a UserPermission, and a null one stays as a null
 * entry.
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
) : SelfDescribingJson(
        schema = VIDEO_ENTITY_SCHEMA,
        data = mapOf(
                Pair("video_id", videoId),
                Pair("video_duration_ms", videoDurationMs),
                Pair("video_type", videoType.value),
                Pair("schedule_event_id", scheduleEventId),
                Pair("moment_count", momentCount),
                Pair("effect_count", effectCount),
                Pair("user_permission", userPermission),
                Pair("content_owner", mapOf(
                        Pair("team_id", contentOwner.teamId),
                        Pair("user_id", contentOwner.userId)
                ))
        )
)
