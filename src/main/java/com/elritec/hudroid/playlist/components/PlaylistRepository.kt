/*
 * Holds the current playlist, clip, selected comment thread, permissions and comment markers in
 * BehaviorRelays, so each new subscriber first gets the latest value. Setters and Action1 builders
 * push values in, and the Obs methods and getters read them out. refreshPlaylist re-reads the
 * thread, clip and playlist from their DAOs by the stored ids and rebuilds sorted markers from the
 * clip's threads. It then reloads permissions for the playlist and this repository's userId. The
 * two PublishRelays carry one-off UI events with no stored value.
 */
package com.elritec.hudroid.playlist.components

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.logging.Hudlog
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import java.sql.SQLException
import rx.Observable
import rx.functions.Action1

class PlaylistRepository
/**
 * Creates a new PlaylistRepository
 * @param userId  The user's id.
 */
(private val userId: Int) {

    private val permissionsRelay = BehaviorRelay.create<PlaylistPermissions>()
    private val playlistRelay = BehaviorRelay.create<Playlist>()
    private val playlistClipRelay = BehaviorRelay.create<PlaylistClip>()
    // Nullable because null means no thread is selected.
    private val playlistClipCommentThreadRelay = BehaviorRelay.create<PlaylistClipCommentThread?>()
    private val commentMarkerRelay = BehaviorRelay.create<List<Long>>()

    // Unlike the BehaviorRelays, these keep no value, so subscribers see only events emitted after
    // they subscribe.
    val commentThreadClicked: PublishRelay<PlaylistClipCommentThread> = PublishRelay.create()
    val seekbarInteraction: PublishRelay<Unit> = PublishRelay.create()

    init {
        // Seeds the relay so that subscribers, such as the drawing presenter, get an initial "no
        // thread" state straight away.
        playlistClipCommentThreadRelay.call(null)
    }

    fun commentMarkerObs(): Observable<List<Long>> = commentMarkerRelay.asObservable()

    // Values given to the returned Action1 go to setCommentThread; the other Action1 builders follow the
    // same pattern.
    fun commentThread(): Action1<PlaylistClipCommentThread?> = Action1 { setCommentThread(it) }

    fun commentThreadObs(): Observable<PlaylistClipCommentThread?> = playlistClipCommentThreadRelay.asObservable()

    // Null until setCommentMarker or refreshPlaylist has run.
    fun getCommentMarkers(): List<Long>? = commentMarkerRelay.value

    fun getCommentThread(): PlaylistClipCommentThread? = playlistClipCommentThreadRelay.value

    fun permissions(): Action1<PlaylistPermissions> = Action1 { setPermissions(it) }

    fun permissionsObs(): Observable<PlaylistPermissions> = permissionsRelay.asObservable()

    fun getPermissions(): PlaylistPermissions? = permissionsRelay.value

    fun playlist(): Action1<Playlist> = Action1 { setPlaylist(it) }

    fun playlistClip(): Action1<PlaylistClip> = Action1 { setPlaylistClip(it) }

    fun playlistClipObs(): Observable<PlaylistClip> = playlistClipRelay.asObservable()

    fun playlistObs(): Observable<Playlist> = playlistRelay.asObservable()

    fun getPlaylist(): Playlist? = playlistRelay.value

    fun getPlaylistClip(): PlaylistClip? = playlistClipRelay.value

    // The order matters: the clip is re-read before markers are built from it, and the playlist
    // before permissions are queried for its id.
    fun refreshPlaylist() {
        if (playlistClipCommentThreadRelay.value != null) {
            playlistClipCommentThreadRelay.call(PlaylistClipCommentThread.getDao().queryForId(getCommentThread()?.id))
        } else {
            // A null thread is re-emitted so that observers still get a refresh signal.
            playlistClipCommentThreadRelay.call(null)
        }
        if (playlistClipRelay.value != null) {
            playlistClipRelay.call(PlaylistClip.getDao().queryForId(playlistClipRelay.value.id))
        }
        if (playlistRelay.value != null) {
            playlistRelay.call(Playlist.getDao().queryForId(playlistRelay.value.id))
        }

        // Markers come from the re-read clip's threads; with no clip (never set, or its row gone) there are none.
        val threads = ArrayList<PlaylistClipCommentThread>(playlistClipRelay.value?.playlistClipCommentThreads ?: emptyList())
        val markers: MutableList<Long> = ArrayList()
        for (t in threads) {
            markers.add(t.timestampMs)
        }
        // Sorts ascending, e.g. [30000, 5000] becomes [5000, 30000].
        markers.sortWith(Comparator { v1, v2 -> (v1 - v2).toInt() })

        // The list is published even when empty, so observers drop stale ticks.
        setCommentMarker(markers)

        updatePlaylistPermissions()
    }

    fun setCommentMarker(markers: List<Long>) = commentMarkerRelay.call(markers)

    fun setCommentThread(commentThread: PlaylistClipCommentThread?) = playlistClipCommentThreadRelay.call(commentThread)

    fun setPermissions(permissions: PlaylistPermissions) = permissionsRelay.call(permissions)

    fun setPlaylist(playlist: Playlist) = playlistRelay.call(playlist)

    fun setPlaylistClip(playlistClip: PlaylistClip) = playlistClipRelay.call(playlistClip)

    fun updatePlaylistPermissions() {
        // Permissions are only looked up once a non-null playlist has been set.
        if (playlistRelay.hasValue() && getPlaylist() != null) {
            try {
                // Matches the row by both playlist id and this repository's userId, and takes the
                // first match.
                val permissions = PlaylistPermissions.getDao().queryBuilder().where().eq("playlist_id", getPlaylist()?.id)
                        .and().eq("user_id", userId).queryForFirst()

                permissionsRelay.call(permissions)
            } catch (ex: SQLException) {
                // On failure the error is logged and the previously emitted permissions stay
                // current.
                Hudlog.logError("Error updating Playlist Permissions", "updatePlaylistPermissions()", null)
            }
        }
    }

}
