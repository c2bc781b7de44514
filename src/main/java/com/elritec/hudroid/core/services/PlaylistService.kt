package com.elritec.hudroid.core.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.Playlist
import com.elritec.base.utilities.Cancellable

/**
 * In the implementation shown, cancelling a fetch only stops the completion event from being
 * posted. Requests already sent and repository writes still run to completion.
 */
interface PlaylistService {
    /**
     * Hits web for playlists, and auto-saved to disk via PlaylistRepository.
     */
    fun fetchPlaylists(user: User, team: Team, gameCategory: GameCategory): Cancellable

    /**
     * Loads playlists from storage.
     */
    fun loadPlaylists(user: User, team: Team, gameCategory: GameCategory): Cancellable

    /**
     * Deletes offline stuff related to this playlist object.
     */
    fun deleteOfflinePlaylist(playlist: Playlist, userId: String)

    fun setPlaylistDownloadState(playlist: Playlist, downloadState: Int)

    /** Copies the rows of the clips table into the playlist's videos.
     *
     * @param playlist Playlist that we want to copy from the clips table
     * @param userId id of the user
     */
    fun loadClipsTableIntoPlaylist(playlist: Playlist, userId: String)

    fun createOrUpdatePlaylist(playlist: Playlist)
}
