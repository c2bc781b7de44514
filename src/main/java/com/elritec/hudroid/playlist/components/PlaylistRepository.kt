package com.elritec.hudroid.playlist.components

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.logging.Hudlog
import hj.a_2
import hj.c_2
import java.sql.SQLException
import uw.f_2
import zw.b_2

class PlaylistRepository
/**
 * Creates a new PlaylistRepository
 * @param userId  The user's id.
 */
(private val userId: Int) {

    private val permissionsRelay = a_2.k1<PlaylistPermissions>()
    private val playlistRelay = a_2.k1<Playlist>()
    private val playlistClipRelay = a_2.k1<PlaylistClip>()
    private val playlistClipCommentThreadRelay = a_2.k1<PlaylistClipCommentThread>()
    private val commentMarkerRelay = a_2.k1<List<Long>>()

    val commentThreadClicked: c_2<*> = c_2.k1<Any>()
    val seekbarInteraction: c_2<*> = c_2.k1<Any>()

    init {
        // Starts with null, meaning no comment thread is selected.
        playlistClipCommentThreadRelay.call(null)
    }

    fun commentMarkerObs(): f_2<List<Long>> = commentMarkerRelay.c()

    // Values given to the returned b_2 go to setCommentThread; the other b_2 builders follow the
    // same pattern.
    fun commentThread(): b_2<PlaylistClipCommentThread> = b_2 { setCommentThread(it) }

    fun commentThreadObs(): f_2<PlaylistClipCommentThread> = playlistClipCommentThreadRelay.c()

    fun getCommentMarkers(): List<Long>? = commentMarkerRelay.n1()

    fun getCommentThread(): PlaylistClipCommentThread? = playlistClipCommentThreadRelay.n1()

    fun permissions(): b_2<PlaylistPermissions> = b_2 { setPermissions(it) }

    fun permissionsObs(): f_2<PlaylistPermissions> = permissionsRelay.c()

    fun getPermissions(): PlaylistPermissions? = permissionsRelay.n1()

    fun playlist(): b_2<Playlist> = b_2 { setPlaylist(it) }

    fun playlistClip(): b_2<PlaylistClip> = b_2 { setPlaylistClip(it) }

    fun playlistClipObs(): f_2<PlaylistClip> = playlistClipRelay.c()

    fun playlistObs(): f_2<Playlist> = playlistRelay.c()

    fun getPlaylist(): Playlist? = playlistRelay.n1()

    fun getPlaylistClip(): PlaylistClip? = playlistClipRelay.n1()

    fun refreshPlaylist() {
        if (playlistClipCommentThreadRelay.n1() != null) {
            // Each held entity is re-read by its id. A value that was never set stays unset, and a
            // null thread stays null.
            playlistClipCommentThreadRelay.call(PlaylistClipCommentThread.getDao().queryForId(getCommentThread()?.id))
        } else {
            playlistClipCommentThreadRelay.call(null)
        }
        if (playlistClipRelay.n1() != null) {
            playlistClipRelay.call(PlaylistClip.getDao().queryForId(playlistClipRelay.n1().id))
        }
        if (playlistRelay.n1() != null) {
            playlistRelay.call(Playlist.getDao().queryForId(playlistRelay.n1().id))
        }

        // Markers come from the re-read clip's threads, so a clip must already be set.
        val threads = ArrayList<PlaylistClipCommentThread>(playlistClipRelay.n1().playlistClipCommentThreads)
        val markers: MutableList<Long> = ArrayList()
        for (t in threads) {
            markers.add(t.timestampMs)
        }
        // Sorts timestamps ascending, for example [5000, 1200] becomes [1200, 5000].
        markers.sortWith(Comparator { v1, v2 -> (v1 - v2).toInt() })

        setCommentMarker(markers)

        // Runs last, so the lookup uses the refreshed playlist's id.
        updatePlaylistPermissions()
    }

    fun setCommentMarker(markers: List<Long>) = commentMarkerRelay.call(markers)

    fun setCommentThread(commentThread: PlaylistClipCommentThread?) = playlistClipCommentThreadRelay.call(commentThread)

    fun setPermissions(permissions: PlaylistPermissions) = permissionsRelay.call(permissions)

    fun setPlaylist(playlist: Playlist) = playlistRelay.call(playlist)

    fun setPlaylistClip(playlistClip: PlaylistClip) = playlistClipRelay.call(playlistClip)

    fun updatePlaylistPermissions() {
        if (playlistRelay.o1() && getPlaylist() != null) {
            try {
                // Matches both this playlist and the userId given at construction, and takes the
                // first row.
                val permissions = PlaylistPermissions.getDao().queryBuilder().where().eq("playlist_id", getPlaylist()?.id)
                        .and().eq("user_id", userId).queryForFirst()

                permissionsRelay.call(permissions)
            } catch (ex: SQLException) {
                Hudlog.logError("Error updating Playlist Permissions", "updatePlaylistPermissions()", null)
            }
        }
    }

}
