package com.elritec.hudroid.playlists.player.basicplayer

import com.apollographql.apollo.exception.ApolloException
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.query
import com.elritec.hudroid.graphql.clips.Android_Video_Fetch_r5Query
import com.apollographql.apollo.ApolloClient
import rx.Observable

/**
 * Fetches video data for the player.
 */
open class VideoRepository(
  private val apolloClient: ApolloClient = HudlApolloClients().clipsAndPlaylistsClient(),
  private val scheduler: SchedulerProvider = DefaultSchedulerProvider()
) {

  /**
   * Queries by videoId alone. userId and teamId are used only to map the response into a local
   * Video, which createOrUpdate then writes to the local DB.
   */
  private fun fetchRemoteVideoObs(userId: String, teamId: String?, videoId: String) : Observable<Video> {
    // A response with no video throws ApolloException, so nothing is mapped or saved for it.
    return apolloClient.query {
      Android_Video_Fetch_r5Query.builder()
        .videoId(videoId)
        .build()
    }
    .map { videoResponse ->
      videoResponse.video() ?: throw ApolloException("No Video present in response")
    }
    .map { video ->
      mapRemoteToLocalVideo(
        userId,
        teamId,
        video
      )
    }
    .doOnNext { video ->
      Video.getDao().createOrUpdate(video)
    }
  }

  /**
   * Reads the video from the local DB, then makes a remote query,
   * transforms the remote result into a [Video] and saves it to the local DB.
   */
  open fun fetchLocalOrRemoteVideoObs(userId: String, teamId: String?, videoId: String): Observable<Video> {
    // A local lookup that gives null is passed on (Rx1 allows null items); the remote query runs either way.
    return Observable.fromCallable { Video.getDao().queryForId(videoId) as Video? }
      .flatMap { localVideo ->
        fetchRemoteVideoObs(userId, teamId, videoId)
          .onErrorResumeNext { error ->
            if (localVideo != null) Observable.just(localVideo) else Observable.error<Video>(error)
          }
      }
      .subscribeOn(scheduler.io())
  }
}
