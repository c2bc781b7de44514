/*
 * Holds one media stream's id, name, update time, status, thumbnail address and playback address.
 * It is built either directly or from a stream record in a video-fetch or playlist-fetch query
 * result.
 */
package com.elritec.hudroid.core.data.v3

import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query
import com.elritec.hudroid.graphql.clips.Android_Video_Fetch_r5Query
import java.io.Serializable
import java.util.Date

data class Stream(
    val id: String,
    val name: String?,
    val updatedAt: Date,
    val status: String?,
    val thumbnailUrl: String?,
    val playbackUrl: String?
) : Serializable {

    constructor(remoteStream: Android_Video_Fetch_r5Query.Stream) : this(
        remoteStream.id(),
        remoteStream.name(),
        remoteStream.updatedAt(),
        remoteStream.status(),
        remoteStream.thumbnailUrl(),
        remoteStream.playbackUrl()
    )

    /**
     * The playlist record supplies the playback address through playbackUri(), which is stored in
     * playbackUrl.
     */
    constructor(remoteStream: Android_Playlist_Fetch_r3Query.Stream) : this(
        remoteStream.id(),
        remoteStream.name(),
        remoteStream.updatedAt(),
        remoteStream.status(),
        remoteStream.thumbnailUrl(),
        remoteStream.playbackUri()
    )
    companion object {
        // A fixed value keeps serialized instances readable after compatible changes to the class.
        private const val serialVersionUID = -6373214449501869048L
    }
}
