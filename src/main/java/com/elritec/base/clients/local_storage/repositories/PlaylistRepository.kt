/*
 * Declares local storage for playlists, their categories, lookups and clips tables, scoped by game
 * category, team and user ids. Download state is kept as an Int per playlist, read for many
 * playlists at once as a String-keyed map and set one playlist at a time.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.lookuptables.PlaylistLookup
import com.elritec.base.clients.local_storage.models.video.ClipsTable
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.Playlist
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory
import com.elritec.base.utilities.Cancellable

interface PlaylistRepository {
    fun loadGamePlaylistCategories(gameCategoryId: String): List<PlaylistCategory>
    fun loadPlaylistCategories(itemIds: List<String>): List<PlaylistCategory>
    fun deletePlaylistCategory(playlistCategory: PlaylistCategory, teamId: String)
    fun createOrUpdate(category: PlaylistCategory)
    fun createOrUpdatePlaylist(playlist: Playlist)
    /**
     * Only this method returns a Cancellable instead of data, so callers can stop the load it
     * starts.
     */
    fun loadPlaylists(user: User, team: Team, gameCategory: GameCategory): Cancellable
    fun getPlaylistDownloadStates(playlists: List<Playlist>): Map<String, Int>
    fun setPlaylistDownloadState(playlist: Playlist, state: Int)
    fun getDownloadingAndDownloadedPlaylists(): List<Playlist>
    fun linkPlaylistToExistingClips(clipsTable: ClipsTable, playlist: Playlist)
    /**
     * The playlist is nullable here, unlike in linkPlaylistToExistingClips, so a clips table can
     * be stored with no playlist given.
     */
    fun storeClipsTableForPlaylist(clipsTable: ClipsTable, playlist: Playlist?)
    fun getPlaylistsForPlaylistCategoryId(playlistCategoryId: String, userId: String): List<Playlist>
    /**
     * Takes both the server and the local clips table for one playlist id and reports the outcome
     * as a Boolean.
     */
    fun updateOfflinePlaylist(serverClipsTable: ClipsTable, localClipsTable: ClipsTable, playlistId: String): Boolean
    fun loadClipsTableIntoPlaylist(playlist: Playlist, teamId: String)
    fun loadGamePlaylistLookups(userId: String, gameCategoryId: String): List<PlaylistLookup>
    fun storePlaylistsForGame(gameCategory: GameCategory, playlists: List<Playlist>, teamId: String)
    fun deleteOfflinePlaylist(playlist: Playlist, teamId: String)
}
