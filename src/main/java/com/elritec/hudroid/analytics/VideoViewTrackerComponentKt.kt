/*
 * Builds VideoViewTrackerComponent for a playlist or a single video, and reports video views to
 * Snowplow. The owner user and team come from the playlist when it has them, otherwise from the
 * video; viewer and backdoor IDs come from the viewing user. With no user, an error is logged
 * instead.
 */
@file:JvmName("VideoViewTrackerComponentKt")

package com.elritec.hudroid.analytics

import com.elritec.analytics.HudlSnowPlowManager
import com.elritec.analytics.videoview.VideoViewEventTracker
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.logging.Hudlog

private const val DEFAULT_INTERVAL_MILLIS = 3000L

/**
 * An instance of [VideoViewTrackerComponent] where the [user] is provided, along with the
 * [Playlist] that they are viewing.
 */
fun videoViewTrackerComponent(user: User?, playlist: Playlist, snowPlowManager: HudlSnowPlowManager) =
    VideoViewTrackerComponent(user, null, playlist, snowPlowManager)

/**
 * An instance of [VideoViewTrackerComponent] where the [user] is provided, along with the
 * [Video] that they are viewing.
 */
fun videoViewTrackerComponent(user: User?, video: Video, snowPlowManager: HudlSnowPlowManager) =
    VideoViewTrackerComponent(user, video, null, snowPlowManager)

private const val HUDL_VERSION = "Version 3"

fun trackVideoView(
    snowPlowManager: HudlSnowPlowManager,
    user: User?,
    video: Video?,
    playlist: Playlist?
) {
    user?.let { userValue ->
        val userId = playlist?.userId ?: video!!.userId
        // The same fallback rule as userId applies to teamId.
        val teamId = playlist?.teamId ?: video!!.teamId
        // The video ID stays null in the event when only a playlist is given.
        val videoId = video?.id
        val backDooredUserId = userValue.backdooredUserId
        val userIdValue = userValue.userId
        // The playlist ID stays null in the event when only a video is given.
        val playlistId = playlist?.id

        snowPlowManager.track(
            VideoViewEventTracker(
                autoLoop = false,
                angle = "",
                resolution = "",
                ownerUserId = userId,
                ownerTeamId = teamId,
                videoId = videoId,
                backdoorUserId = backDooredUserId,
                viewerId = userIdValue,
                playlistId = playlistId,
                hudlVersion = HUDL_VERSION
            )
        )
    } ?: Hudlog.logError("User value was null", "VideoViewTrackerComponent:startVideoTimer", null)
}
