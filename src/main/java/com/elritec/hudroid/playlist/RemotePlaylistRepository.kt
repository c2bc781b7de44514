/*
 * Fetches a playlist through the clips GraphQL client, maps it with the repository's user and team
 * ids, and saves it through the local data source. It then returns the row re-read from the local
 * DAO, so callers receive the stored copy rather than the network model.
 */
package com.elritec.hudroid.playlist

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.source.LibraryLocalDataSource
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.query
import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query
import rx.Observable
import rx.schedulers.Schedulers

open class RemotePlaylistRepository (
    private val userId: String,
    private val teamId: String,
) {
    private val apolloClient = HudlApolloClients().clipsAndPlaylistsClient()

    open fun fetchLocalOrRemotePlaylistObs(playlistId: String): Observable<Playlist> {
        // Runs the local lookup on the io scheduler. flatMap then ignores its result and continues
        // with the remote fetch for the same id.
        return Observable.fromCallable {
            Playlist.getDao().queryForId(playlistId)
        }
            .flatMap { fetchRemotePlaylistObs(playlistId = playlistId) }
            .subscribeOn(Schedulers.io())
    }

    fun fetchRemotePlaylistObs(playlistId: String): Observable<Playlist> {
        return apolloClient.query {
            Android_Playlist_Fetch_r3Query.builder()
                .playlistId(playlistId)
                .build()
        }.map {
            it.playlist()
        }.map {
            // Each response is mapped, saved, and then queried back by id. The save must run
            // before the query for the query to see the new data.
            mapRemoteToLocalPlaylist(remotePlaylistOpt = it, currentUserId = userId, currentTeamId = teamId)
        }.doOnNext {
            LibraryLocalDataSource.savePlaylist(it)
        }.map {
            Playlist.getDao().queryForId(playlistId)
        }
    }



}
