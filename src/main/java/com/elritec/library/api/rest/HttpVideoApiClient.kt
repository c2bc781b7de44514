/*
 * Builds requests for a category's playlists, a playlist's clips and annotations, and a clip-view
 * report, each through an HttpClient that defaults to Koin's global instance. Paging is passed as
 * a start index and a count, so fetching clips 20 to 39 means passing 20 and 20.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.VideoApiClient
import com.elritec.base.models.video.api.response.AnnotationMapResponse
import com.elritec.base.models.video.api.response.ClipsTableResponse
import com.elritec.base.models.video.api.response.PlaylistListResponse
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import org.koin.core.context.GlobalContext

class HttpVideoApiClient(private val httpClient: HttpClient = GlobalContext.get().get<HttpClient>()) :
  VideoApiClient {
  override fun getAnnotations(
    playlistId: String,
    startClipIndex: Int,
    count: Int
  ): HudlRequest<AnnotationMapResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/playlists/$playlistId/annotations?startClipIndex=$startClipIndex&count=$count",
      AnnotationMapResponse::class.java
    )
  }

  /**
   * Roster data and privacy-settings data are always requested, because both flags are fixed in
   * the query rather than chosen by the caller.
   */
  override fun getClipList(
    playlistId: String,
    startIndex: Int,
    count: Int
  ): HudlRequest<ClipsTableResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/playlists/$playlistId/clips?startIndex=$startIndex&count=$count&includeRosterData=true&includePrivacySettingsData=true",
      ClipsTableResponse::class.java
    )
  }

  override fun getPlaylists(categoryId: String): HudlRequest<PlaylistListResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/categories/$categoryId/playlists",
      PlaylistListResponse::class.java
    )
  }

  /**
   * Sends its fields through setParams rather than a post body, and expects no response payload
   * (Void).
   */
  override fun postClipView(
    clipId: String,
    playlistId: String,
    seconds: Int
  ): HudlRequest<Void> {
    // The playlist id is sent under the key cutupId, and seconds is converted to a String so every
    // value in the map is a String.
    val postBody = mapOf(
      "clipId" to clipId,
      "cutupId" to playlistId,
      "seconds" to seconds.toString()
    )
    return httpClient.newRequest(
      HttpMethod.POST, "/clips/$clipId/view",
      Void::class.java
    ).setParams(postBody)
  }
}
