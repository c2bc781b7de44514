package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.video.api.response.AnnotationMapResponse
import com.elritec.base.models.video.api.response.ClipsTableResponse
import com.elritec.base.models.video.api.response.PlaylistListResponse
import com.elritec.network.interfaces.HudlRequest

/**
 * Paged calls take a start index and a count; for example, start 20 with count 10 asks for the ten
 * items from index 20 on.
 */
interface VideoApiClient : ApiClient {

    // Get all play lists for the given category
    fun getPlaylists(categoryId: String) :HudlRequest<PlaylistListResponse>

    // Get all annotations/tags for the given playlist
    fun getAnnotations(playlistId: String, startClipIndex: Int, count: Int): HudlRequest<AnnotationMapResponse>

    // Get all clips for the given playlist
    fun getClipList(playlistId: String, startIndex: Int, count: Int): HudlRequest<ClipsTableResponse>

    // Notify the server that the user has seen a clip
    fun postClipView(clipId: String, playlistId: String, seconds: Int): HudlRequest<Void>
}
