/*
 * Moves playlists between the video API and local storage. Most methods hand straight off to
 * PlaylistRepository. fetchPlaylists does its work on a background thread: it loads the stored
 * subcategories of a game category, then requests their playlists from the web in parallel batches
 * of up to five category ids. It then numbers and tags the results, copies over known download
 * states, stores them, groups them under their categories, and posts a PlaylistsEvent on the main
 * thread. The Cancellable it returns wraps the flag that the task checks before posting events and
 * before it starts any request.
 */
package com.elritec.hudroid.core.services

import com.elritec.base.clients.api.rest.VideoApiClient
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.Playlist
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository
import com.elritec.base.di.Injections
import com.elritec.base.events.PlaylistsEvent
import com.elritec.base.mappers.VideoMapper
import com.elritec.base.models.video.api.response.PlaylistListResponse
import com.elritec.base.utilities.Cancellable
import com.elritec.base.utilities.FormatUtility
import com.elritec.base.utilities.ValidationException
import com.elritec.base.utilities.cancellable
import com.elritec.base.utilities.postOnMainThread
import com.elritec.network.interfaces.RunOnThread
import com.elritec.network.utils.ParallelHudlRequestManager
import org.koin.core.context.GlobalContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The opt-in covers the use of scopeRegistry in the runOnThread delegate, which Koin marks as
 * internal API.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class PlaylistServiceImpl(
    private val playlistRepository: PlaylistRepository = GlobalContext.get().get()
) : PlaylistService {

    // the root scope is taken at construction, the instance is resolved on first use
    private val runOnThread: RunOnThread by GlobalContext.get().scopeRegistry.rootScope.let { scope ->
        lazy { scope.get<RunOnThread>() }
    }

    override fun createOrUpdatePlaylist(playlist: Playlist) {
        playlistRepository.createOrUpdatePlaylist(playlist)
    }

    override fun deleteOfflinePlaylist(playlist: Playlist, userId: String) {
        playlistRepository.deleteOfflinePlaylist(playlist, userId)
    }

    override fun fetchPlaylists(user: User, team: Team, gameCategory: GameCategory): Cancellable {
        // The Cancellable returned at the end wraps this flag. The background task reads it before
        // each event it posts and once before starting web requests.
        val cancelled = AtomicBoolean(false)
        runOnThread.runInBackground {
            val playlists = playlistRepository.loadGamePlaylistCategories(gameCategory.categoryId)
            // The category gets its subcategories even when they are null or empty, so listeners
            // of the failure event see the stored state.
            gameCategory.subcategories = playlists

            // With no stored subcategories there is nothing to request, so a PlaylistsEvent with
            // null playlists is posted and the task ends.
            if (playlists == null || playlists.isEmpty()) {
                if (!cancelled.get()) {
                    postOnMainThread(PlaylistsEvent(user, team, gameCategory, null, false))
                }
                return@runInBackground
            }

            // collect the category ids to request from web
            val categoryIds = playlists.map { it.categoryId }

            // split into groups of 5 so that we can make parallel calls
            val categoryIdsOf5 = ArrayList<String>()
            // Ids are joined five at a time: 12 ids give the slices [0,5), [5,10) and [10,12),
            // which make three comma-separated strings and so three requests.
            var i = 0
            while (i < categoryIds.size) {
                categoryIdsOf5.add(
                    FormatUtility.commaSeparatedList(
                        categoryIds.subList(
                            i,
                            Math.min(categoryIds.size, i + 5)
                        )
                    )
                )
                i += 5
            }

            // The capacity is only a size hint; a category can yield any number of playlists.
            val webPlaylists = ArrayList<Playlist>(categoryIds.size)

            // This is the last cancellation check before the network. Once requests start they run
            // to completion, and later checks only suppress events.
            if (cancelled.get()) {
                return@runInBackground
            }

            val videoApiClient
                    = Injections.get(VideoApiClient::class.java) as VideoApiClient

            // Each request is added before any starts; responses are read back below by request
            // index.
            val parallelHudlRequestManager = ParallelHudlRequestManager()
            for (singlePair in categoryIdsOf5) {
                val playlistRequest = videoApiClient.getPlaylists(singlePair)
                parallelHudlRequestManager.addRequest(playlistRequest)
            }
            // everything is setup, so start requests and wait for them to finish
            parallelHudlRequestManager.startRequestsAndWait()

            // A null response ends the whole fetch. Playlists already mapped from earlier batches
            // are dropped, nothing is stored, and the failure event is posted.
            for (requestIndex in 0 until parallelHudlRequestManager.totalRequests) {
                val playlistResponses = parallelHudlRequestManager
                        .getResponse<PlaylistListResponse>(requestIndex)
                if (playlistResponses != null) {
                    try {
                        playlistResponses.validateResponse(
                            parallelHudlRequestManager.getRequestPath(requestIndex)
                        )
                    } catch (ignored: ValidationException) {

                    }

                    webPlaylists.addAll(
                        VideoMapper.mapPlaylistList(playlistResponses)
                    )
                } else {
                    // a request failed, so stop here
                    if (!cancelled.get()) {
                        postOnMainThread(
                            PlaylistsEvent(user, team, gameCategory, null, false)
                        )
                    }
                    return@runInBackground
                }
            }

            // Set the order field and teamId field.
            var order = 0
            // The order is the position in the combined list, following batch index and then
            // response order: batches of 3 and 2 playlists get 0 to 4. teamId comes from the
            // user's current team, not from the team argument.
            for (playlist in webPlaylists) {
                playlist.order = order++
                playlist.teamId = user.currentTeamId
            }

            // set the downloadState for each playlist
            val downloadStateByPlaylistId = playlistRepository
                    .getPlaylistDownloadStates(webPlaylists)
            // The playlists are freshly mapped from the web, so download states the repository
            // already knows are copied onto them by playlistId before storing, which keeps them
            // from being reset.
            for ((playlistId, state) in downloadStateByPlaylistId) {
                webPlaylists.first { it.playlistId == playlistId }.downloadState = state
            }


            // store the playlists for the game
            @Suppress("NAME_SHADOWING")
            val playlistRepository = this.playlistRepository
            // Storing happens before the grouping below, so the stored data does not depend on how
            // categories are filled in memory.
            playlistRepository.storePlaylistsForGame(gameCategory,
                webPlaylists, user.userId)


            // set the playlist arrays on the playlist categories
            for (playlistCategory in playlists) {
                // Each category's list is replaced rather than appended to, so a repeated fetch
                // does not duplicate entries; a category receives only playlists whose categoryId
                // equals its own.
                playlistCategory.playlists = ArrayList()
                val filteredPlaylists = ArrayList<Playlist>()
                for (playlist in webPlaylists) {
                    if (playlist.categoryId == playlistCategory.categoryId) {
                        filteredPlaylists.add(playlist)
                    }
                }
                for (playlist in filteredPlaylists) {
                    playlistCategory.playlists.add(playlist)
                }
            }

            // post the PlaylistsEvent
            if (!cancelled.get()) {
                // On success the event carries the subcategory list, now filled with playlists, as
                // its playlists argument.
                postOnMainThread(
                    PlaylistsEvent(user, team, gameCategory, playlists, false)
                )
            }
        }
        // Returns at once, while the background work may still be running.
        return cancellable(cancelled)
    }

    override fun loadClipsTableIntoPlaylist(playlist: Playlist, userId: String) {
        playlistRepository.loadClipsTableIntoPlaylist(playlist, userId)
    }

    override fun loadPlaylists(user: User, team: Team, gameCategory: GameCategory): Cancellable {
        // The repository does the loading and supplies the Cancellable.
        return playlistRepository.loadPlaylists(user, team, gameCategory)
    }

    override fun setPlaylistDownloadState(playlist: Playlist, downloadState: Int) {
        playlistRepository.setPlaylistDownloadState(playlist, downloadState)
    }
}
