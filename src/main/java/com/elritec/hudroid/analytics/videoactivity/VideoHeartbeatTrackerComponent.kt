/*
 * Supplies heartbeat analytics context for playing a single video. The context is built once from
 * the video's metadata, its total effect count and the viewing user's permission, and it is not
 * rebuilt afterwards.
 */
package com.elritec.hudroid.analytics.videoactivity

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.elritec.analytics.context.ContentOwner
import com.elritec.analytics.context.UserPermission
import com.elritec.analytics.context.VideoContext
import com.elritec.hudroid.core.data.v3.Video

fun videoHeartbeatTrackerComponent(video: Video, origin: String, userId: String?) = VideoHeartbeatTrackerComponent(video, origin, userId)

class VideoHeartbeatTrackerComponent(
    video: Video,
    origin: String,
    userId: String?
) : BaseHeartbeatTrackerComponent(origin, userId) {

    override val heartbeatEventContext = createVideoContext(video)

    private fun createVideoContext(video: Video): ArrayList<SelfDescribingJson> {
        // Adds up the effects across all tracks. Tracks holding 1 and 4 effects give 5, and a
        // video with no tracks gives 0.
        val count = video.tracks.fold(0) { acc, track -> acc + track.effects.size }
        
        // Uses the permission entry whose subject matches the user id. It falls back to the VIEW
        // value when there is no match or no permission list.
        val permission = (video.permissions.userPermissions?.find {
            it.subject == userId
        }?.permission) ?: UserPermission.VIEW.value

        val result = arrayListOf<SelfDescribingJson>(
            VideoContext(
                videoId = video.id,
                videoDurationMs = video.durationMs.toLong(),
                videoType = video.videoTypeLabel,
                scheduleEventId = video.event?.id,
                momentCount = video.momentCount,
                effectCount = count,
                userPermission = permission,
                contentOwner = ContentOwner(
                    teamId = video.owner?.teamId,
                    userId = video.owner?.userId
                )
            )
        )

        return result
    }
}
