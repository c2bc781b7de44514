/*
 * Pauses video playback at comment timestamps and reports which comment thread was reached. Bound
 * to a VideoPlayerController, it keeps a sorted list of marker times and an index into that list.
 * Position updates during playback trigger onComment, which pauses and seeks to the thread's
 * timestamp. Once that seek settles (BUFFERING, then PAUSED), the matching thread goes to
 * commentThreadAction and the index moves on. Resuming playback or touching the seek bar clears
 * the thread with null and recounts the index from the last position, and every playback-state
 * stream is gated on the viewComments permission.
 */
package com.elritec.hudroid.playlist.components

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState.BUFFERING
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState.PAUSED
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState.PLAYING
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Marker times from commentMarkerObs must equal thread timestampMs values exactly, because threads
 * are looked up by equality with a marker.
 */
class CommentHitWatcher(
    private val playlistPermissionObservable: Observable<PlaylistPermissions>,
    private val playlistClipObs: Observable<PlaylistClip>,
    private val commentThreadSelected: Observable<PlaylistClipCommentThread>,
    private val commentThreadObs: Observable<PlaylistClipCommentThread?>,
    private val seekBarInteractionObs: Observable<Unit>,
    private val commentThreadAction: Action1<PlaylistClipCommentThread?>,
    private val commentMarkerObs: Observable<List<Long>>
) : Component {

    private var canViewComments = false
    private var currentPlaylistClip: PlaylistClip? = null

    // last reported video position, used by default when recalculating the next marker
    private var lastPosition: Long = 0
    /**
     * Index into the sorted commentMarkers of the next marker to stop at. It equals the list size
     * once every marker lies behind the position.
     */
    private var nextCommentMarker = 0
    // while set, position updates don't trigger comment markers
    private var enableMarkers = false
    /**
     * True from onComment until playback resumes, the seek bar is touched, or commentThreadObs
     * emits null. While it is true, no new marker hit fires.
     */
    private var isOnComment = false
    /**
     * Holds the state from the previous emission, so a BUFFERING-then-PAUSED pair can be
     * recognised as a finished seek.
     */
    private var lastPlaybackState = PlaybackCallback.PlaybackState.PREPARING
    private var commentMarkers: List<Long> = emptyList()

    private val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * Each new marker list replaces the old one, and the index is recounted from the controller's
     * current position rather than from lastPosition.
     */
    private fun commentMarkerSubscription(controller: VideoPlayerController) =
        commentMarkerObs.subscribe { commentMarkers = it; calculateNextComment(controller.videoPosition) }


    private fun getPlaylistClipPermissionsSubscription() =
        playlistPermissionObservable.subscribe { permissions -> canViewComments = permissions.viewComments }

    private fun getPlaylistClipSubscription() =
        playlistClipObs.subscribe { playlistClip ->
            currentPlaylistClip = playlistClip
        }

    /**
     * Counts the markers already behind the position to get the next index, and clears
     * enableMarkers. With markers [1000, 5000, 9000] at position 5000 the result is 2, or 1 if
     * isOnComment is true, so a marker that is currently shown stays the next one.
     */
    private fun calculateNextComment(videoPosition: Long = lastPosition) {
        nextCommentMarker = 0
        enableMarkers = false

        // Sorts in place, ascending, so that counting from the start follows time order.
        commentMarkers.apply { Collections.sort(this) { a, b -> (a - b).toInt() } }
        for (commentMarker in commentMarkers) {
            // stop at the first marker ahead of the position,
            //   or at the marker we're already on
            if (commentMarker > videoPosition || isOnComment && commentMarker == videoPosition) {
                break
            }
            nextCommentMarker++
        }
    }

    /**
     * Position updates are taken only while PLAYING and with permission. lastPosition is stored
     * before the switch to the main thread, so calculateNextComment can use it later.
     */
    private fun getVideoPositionSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .filter { canViewComments }
            .filter { it == PLAYING }
            .flatMap { controller.getVideoPositionObs(25) }
            .doOnNext { lastPosition = it }
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Fires when no comment is open, markers are active, an unvisited marker remains
                // and the position has reached it. For example, a next marker at 5000 fires once
                // lastPosition is 5000 or more.
                !isOnComment && !enableMarkers && commentMarkers.size > nextCommentMarker &&
                        lastPosition >= commentMarkers[nextCommentMarker]
            }
            .subscribe {
                onComment(controller)
            }

    private fun getTimestampComparator() =
        Comparator<PlaylistClipCommentThread> { o1, o2 -> (o1.timestampMs - o2.timestampMs).toInt() }

    /**
     * Relies on the timestamp-sorted threads lining up one-to-one with the sorted markers, since
     * nextCommentMarker indexes both lists. With no threads, nothing changes.
     */
    private fun onComment(controller: VideoPlayerController) {
        val commentThreads =
            ArrayList(currentPlaylistClip?.playlistClipCommentThreads ?: emptyList())
        if (commentThreads.isEmpty()) return

        Collections.sort(commentThreads, getTimestampComparator())
        // Set before pausing, so the position filter stops firing while the seek is in flight.
        isOnComment = true
        controller.pause()
        controller.seekTo(commentThreads[nextCommentMarker].timestampMs)
    }

    private fun externalCommentThreadSubscription() =
        commentThreadObs.subscribe { isOnComment = (it != null) }

    private fun getNextCommentMarkerSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .filter { canViewComments }
            .subscribe {
                // Any state other than PLAYING sets enableMarkers, which stops marker hits.
                // PLAYING ends the open comment and recounts, and the recount clears enableMarkers
                // again.
                when (it) {
                    PLAYING -> {
                        notOnComment()
                    }
                    else -> enableMarkers = true
                }
            }

    private fun getCommentThreadHitSeekDoneSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .filter { canViewComments }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // BUFFERING followed by PAUSED while on a comment is taken to mean that the seek
                // from onComment has finished.
                if (lastPlaybackState == BUFFERING &&
                    it == PAUSED && isOnComment
                ) {
                    var commentThreadSelected: PlaylistClipCommentThread? = null
                    val commentThreads =
                        ArrayList(currentPlaylistClip?.playlistClipCommentThreads ?: emptyList())
                    Collections.sort(commentThreads, getTimestampComparator())

                    // Picks the thread whose timestamp equals the current marker. If none matches,
                    // null is sent.
                    for (commentThread in commentThreads) {
                        if (nextCommentMarker < commentMarkers.size &&
                            commentThread.timestampMs == commentMarkers[nextCommentMarker]) {
                            commentThreadSelected = commentThread
                            break
                        }
                    }

                    commentThreadAction.call(commentThreadSelected)
                    // Moves to the following marker. On the last marker it sets enableMarkers
                    // instead, so no further hits occur until a recount.
                    if (nextCommentMarker + 1 < commentMarkers.size) {
                        nextCommentMarker++
                    } else {
                        // this is the last comment
                        enableMarkers = true
                    }
                }
            }
            .doOnNext { lastPlaybackState = it }
            .subscribe()

    private fun getCommentThreadClickedSubscription(controller: VideoPlayerController) =
        commentThreadSelected.subscribe {
            // Finds the marker that matches the clicked thread. If none matches, the index ends at
            // commentMarkers.size.
            var index = 0
            for (marker in commentMarkers) {
                if (marker == it.timestampMs) break
                index++
            }
            nextCommentMarker = index
            onComment(controller)
        }

    private fun seekBarInteractionSubscription() =
        seekBarInteractionObs.subscribe {
            notOnComment()
        }

    /**
     * No position is passed, so the recount starts from lastPosition.
     */
    private fun notOnComment() {
        isOnComment = false
        commentThreadAction.call(null)
        calculateNextComment()
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.apply {
            add(getPlaylistClipPermissionsSubscription())
            add(getPlaylistClipSubscription())
            add(getVideoPositionSubscription(controller))
            add(getNextCommentMarkerSubscription(controller))
            add(getCommentThreadHitSeekDoneSubscription(controller))
            add(getCommentThreadClickedSubscription(controller))
            add(seekBarInteractionSubscription())
            add(externalCommentThreadSubscription())
            add(commentMarkerSubscription(controller))
        }
    }

    /**
     * clear unsubscribes everything but leaves the composite usable, so onBind can run again
     * later.
     */
    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
