/*
 * Declares the REST calls behind capture publishing: creating playlists, clips, clip angles and
 * mobile categories, fetching categories and playlists, requesting and moving uploads, and
 * publishing a playlist. Each call returns a HudlRequest typed to its response model. The path of
 * ids shows the nesting: a clip is created under a playlistId, and an angle under both a
 * playlistId and a clipId.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.capture.api.request.CreateAngle
import com.elritec.base.models.capture.api.request.CreateClip
import com.elritec.base.models.capture.api.request.CreateMobileCategory
import com.elritec.base.models.capture.api.request.CreatePlaylist
import com.elritec.base.models.capture.api.request.MoveUploadRequest
import com.elritec.base.models.capture.api.request.PlaylistStatus
import com.elritec.base.models.capture.api.request.UploadRequest
import com.elritec.base.models.capture.api.response.Category
import com.elritec.base.models.capture.api.response.CategoryList
import com.elritec.base.models.capture.api.response.MoveUploadResponse
import com.elritec.base.models.capture.api.response.UploadInfo
import com.elritec.base.models.video.api.response.ClipAngleResponse
import com.elritec.base.models.video.api.response.ClipResponse
import com.elritec.base.models.video.api.response.PlaylistResponse
import com.elritec.network.interfaces.HudlRequest

interface CapturePublishApiClient : ApiClient {
    /**
     * The angle is addressed through both its playlist and its clip, so both ids are needed.
     */
    fun createAngle(playlistId: String, clipId: String, createAngle: CreateAngle) : HudlRequest<ClipAngleResponse>

    fun createClip(playlistId: String, createClip: CreateClip) : HudlRequest<ClipResponse>

    fun createMobileCaptureCategory(teamId: String, createMobileCategory: CreateMobileCategory) : HudlRequest<Category>

    fun createMobileSubCategory(categoryId: String, createMobileCategory: CreateMobileCategory) : HudlRequest<Category>

    fun createPlaylist(playlist: CreatePlaylist): HudlRequest<PlaylistResponse>

    /**
     * Subcategories are filtered by team, an Int type and a category name, and come back as a
     * CategoryList.
     */
    fun getMobileSubCategories(
        teamId: String,
        type: Int,
        categoryName: String
    ) : HudlRequest<CategoryList>

    fun getPlaylist(playlistId: String) : HudlRequest<CategoryList>

    /**
     * Returns UploadInfo for a new upload, while moveUploadRequest takes its own MoveUploadRequest
     * body and returns a MoveUploadResponse.
     */
    fun getUploadRequest(uploadRequest: UploadRequest): HudlRequest<UploadInfo>

    fun moveUploadRequest(moveUploadRequest: MoveUploadRequest): HudlRequest<MoveUploadResponse>

    /**
     * Sends the playlist's new PlaylistStatus for the given playlistId; the response body is typed
     * Void.
     */
    fun publishPlaylist(playlistId: String, playlistStatus: PlaylistStatus): HudlRequest<Void>
}
