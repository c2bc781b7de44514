/*
 * Builds the self-describing JSON video view event, using camelCase keys unlike the other
 * entities, with the owner ids nested under owner.
 */
package com.elritec.analytics.videoview

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

private const val SCHEMA = "iglu:com.elritec/video_view_event/jsonschema/1-0-0"

class VideoViewEventTracker (autoLoop: Boolean,
                             angle: String,
                             resolution: String?,
                             ownerUserId: String,
                             ownerTeamId: String,
                             videoId: String?,
                             backdoorUserId: String?,
                             viewerId: String,
                             playlistId: String?,
                             hudlVersion: String) : SelfDescribingJson(schema = SCHEMA,
    data = mapOf(
        Pair("autoLoop", autoLoop),
        Pair("angle", angle),
        Pair("resolution", resolution),
        Pair("owner",
            mapOf(
                Pair("userId", ownerUserId),
                Pair("teamId", ownerTeamId)
            )
        ),
        Pair("backdoorUserId", backdoorUserId),
        Pair("viewerId", viewerId),
        Pair("hudlVersion", hudlVersion),
        // Either the video or the playlist is reported, the video taking precedence
        if (videoId != null) {
            /**
             * With videoId "v1" and playlistId "p1", the data holds videoId = "v1" and no
             * playlistId key.
             */
            Pair("videoId", videoId)
        } else {
            // Reached only when videoId is null; if playlistId is also null, the data still holds
            // a playlistId key with a null value.
            Pair("playlistId", playlistId)
        }
    ))
