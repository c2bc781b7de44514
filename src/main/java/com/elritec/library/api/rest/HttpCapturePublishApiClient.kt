/*
 * Builds, but never executes, the requests that publish captured video: creating playlists, clips,
 * angles and categories, looking up subcategories, obtaining and moving upload requests, and
 * setting a playlist's status. Each method returns a configured HudlRequest from the shared
 * HttpClient for the caller to execute. Every playlist, clip, angle and category call attaches the
 * same feature header held by the instance, while the two upload-request calls send no custom
 * header.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.CapturePublishApiClient
import com.elritec.base.clients.platform.models.FeaturePrivilege
import com.elritec.base.di.Injections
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
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest

class HttpCapturePublishApiClient(
	private val httpClient: HttpClient = Injections.get()) : CapturePublishApiClient {
	/**
	 * The header map is computed once per client from the MOBILE_VIDEO_CAPTURE privilege id and
	 * sent under the "hudl-app-feature" key; changing it affects every call that attaches it.
	 */
	private val mMobileCaptureHeader = mapOf("hudl-app-feature" to
			FeaturePrivilege.MOBILE_VIDEO_CAPTURE.id.toString())

	/**
	 * An angle is created under a specific clip of a specific playlist, so both ids appear in the
	 * path.
	 */
	override fun createAngle(playlistId: String, clipId: String, createAngle: CreateAngle): HudlRequest<ClipAngleResponse> {
		val requestParams = "/playlists/$playlistId/clips/$clipId/angles"
		return httpClient.newRequest(HttpMethod.POST, requestParams,
				ClipAngleResponse::class.java)
				.setPostBody(createAngle)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	override fun createClip(playlistId: String, createClip: CreateClip): HudlRequest<ClipResponse> {
		val requestParams = "/playlists/$playlistId/clips"

		return httpClient.newRequest(HttpMethod.POST, requestParams, ClipResponse::class.java)
				.setPostBody(createClip)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	/**
	 * Categories are created per team, whereas subcategories below are created under a parent
	 * category id.
	 */
	override fun createMobileCaptureCategory(teamId: String, createMobileCategory: CreateMobileCategory): HudlRequest<Category> {
		val requestParams = "/teams/" + teamId + "/categories"

		return httpClient.newRequest(HttpMethod.POST, requestParams, Category::class.java)
				.setPostBody(createMobileCategory)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	override fun createMobileSubCategory(categoryId: String, createMobileCategory: CreateMobileCategory): HudlRequest<Category> {
		val requestParams = "/categories/$categoryId/subcategories"

		return httpClient.newRequest(HttpMethod.POST, requestParams, Category::class.java)
				.setPostBody(createMobileCategory)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	override fun createPlaylist(playlist: CreatePlaylist): HudlRequest<PlaylistResponse> {
		val requestParams = "/playlists"

		return httpClient
				.newRequest(HttpMethod.POST, requestParams, PlaylistResponse::class.java)
				.setPostBody(playlist)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	override fun getMobileSubCategories(teamId: String, type: Int, categoryName: String): HudlRequest<CategoryList> {
		// Only slashes and spaces are percent-encoded before the name goes into the query; for
		// example "Game Film/Week 1" becomes "Game%20Film%2FWeek%201", and other characters pass
		// through unchanged.
		val encodedCategoryName = categoryName
				.replace("/", "%2F")
				.replace(" ", "%20")

		// teamId and type are appended as they are; teamId "t1", type 3 and the name above give
		// "/categories?teamId=t1&type=3&name=Game%20Film%2FWeek%201".
		val requestParams = "/categories?teamId=" + teamId + "&type=" + type +
				"&name=" + encodedCategoryName
		return httpClient
				.newRequest(HttpMethod.GET, requestParams, CategoryList::class.java)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	override fun getPlaylist(playlistId: String): HudlRequest<CategoryList> {
		val requestParams = "/playlists/$playlistId"

		return httpClient
				.newRequest(HttpMethod.GET, requestParams, CategoryList::class.java)
				.setCustomHeaders(mMobileCaptureHeader)
	}

	/**
	 * The body carries all the request details, since the path has no ids.
	 */
	override fun getUploadRequest(uploadRequest: UploadRequest): HudlRequest<UploadInfo> {
		return httpClient
				.newRequest(HttpMethod.POST, "/upload-requests", UploadInfo::class.java)
				.setPostBody(uploadRequest)
	}

	override fun moveUploadRequest(moveUploadRequest: MoveUploadRequest): HudlRequest<MoveUploadResponse> {
		return httpClient
				.newRequest(HttpMethod.POST, "/upload-requests/move",
						MoveUploadResponse::class.java)
				.setPostBody(moveUploadRequest)
	}

	/**
	 * Publishing is a PUT to the same path getPlaylist reads, with the PlaylistStatus object as
	 * the body; no response body is parsed, as Void is expected.
	 */
	override fun publishPlaylist(playlistId: String, playlistStatus: PlaylistStatus): HudlRequest<Void> {
		return httpClient
				.newRequest(HttpMethod.PUT, "/playlists/$playlistId", Void::class.java)
				.setPostBody(playlistStatus)
				.setCustomHeaders(mMobileCaptureHeader)
	}
}
