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
import uw.f_2
import xw.a_2
import zw.b_2
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class CommentHitWatcher(
    private val playlistPermissionObservable: f_2<PlaylistPermissions>,
    private val playlistClipObs: f_2<PlaylistClip>,
    private val commentThreadSelected: f_2<PlaylistClipCommentThread>,
    private val commentThreadObs: f_2<PlaylistClipCommentThread?>,
    private val seekBarInteractionObs: f_2<Unit>,
    private val commentThreadAction: b_2<PlaylistClipCommentThread?>,
    private val commentMarkerObs: f_2<List<Long>>
) : Component {

    private var canViewComments = false
    private var currentPlaylistClip: PlaylistClip? = null

    // last reported video position, used by default when recalculating the next marker
    private var lastPosition: Long = 0
    private var nextCommentMarker = 0
    // while set, position updates don't trigger comment markers
    private var enableMarkers = false
    private var isOnComment = false
    private var lastPlaybackState = PlaybackCallback.PlaybackState.PREPARING
    private var commentMarkers: List<Long> = emptyList()

    private val subscriptions = lx.b_2()

    private fun commentMarkerSubscription(controller: VideoPlayerController) =
        commentMarkerObs.F0 { commentMarkers = it; calculateNextComment(controller.videoPosition) }


    private fun getPlaylistClipPermissionsSubscription() =
        playlistPermissionObservable.F0 { permissions -> canViewComments = permissions.viewComments }

    private fun getPlaylistClipSubscription() =
        playlistClipObs.F0 { playlistClip ->
            currentPlaylistClip = playlistClip
        }

    /**
     * The marker hit check can fire again after this, because enableMarkers is cleared.
     */
    private fun calculateNextComment(videoPosition: Long = lastPosition) {
        nextCommentMarker = 0
        enableMarkers = false

        // Markers must be ascending, because the count of markers before the position becomes the
        // next marker's index. For example, [5000, 1000, 3000] at position 2000 sorts to [1000,
        // 3000, 5000], giving index 1.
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

    private fun getVideoPositionSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .I { canViewComments }
            .I { it == PLAYING }
            .K { controller.getVideoPositionObs(25) }
            .D { lastPosition = it }
            .d0(a_2.b())
            .I {
                // Each index fires once, since onComment sets isOnComment and blocks this until
                // notOnComment clears it.
                !isOnComment && !enableMarkers && commentMarkers.size > nextCommentMarker &&
                        lastPosition >= commentMarkers[nextCommentMarker]
            }
            .F0 {
                onComment(controller)
            }

    private fun getTimestampComparator() =
        Comparator<PlaylistClipCommentThread> { o1, o2 -> (o1.timestampMs - o2.timestampMs).toInt() }

    /**
     * nextCommentMarker indexes the threads sorted by timestamp, so threads and markers must line
     * up one-to-one in the same order.
     */
    private fun onComment(controller: VideoPlayerController) {
        val commentThreads =
            ArrayList(currentPlaylistClip?.playlistClipCommentThreads ?: emptyList())
        // With no threads, nothing pauses and isOnComment stays unchanged.
        if (commentThreads.isEmpty()) return

        Collections.sort(commentThreads, getTimestampComparator())
        // This is set before seeking so the BUFFERING-then-PAUSED transition from this seek opens
        // the thread.
        isOnComment = true
        controller.pause()
        controller.seekTo(commentThreads[nextCommentMarker].timestampMs)
    }

    private fun externalCommentThreadSubscription() =
        commentThreadObs.F0 { isOnComment = (it != null) }

    private fun getNextCommentMarkerSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .I { canViewComments }
            .F0 {
                when (it) {
                    // Resuming playback leaves the comment and recalculates from lastPosition. Any
                    // other state sets enableMarkers.
                    PLAYING -> {
                        notOnComment()
                    }
                    else -> enableMarkers = true
                }
            }

    private fun getCommentThreadHitSeekDoneSubscription(controller: VideoPlayerController) =
        controller.playbackStateObs
            .I { canViewComments }
            .d0(a_2.b())
            .D {
                // This runs before lastPlaybackState is overwritten, so it compares against the
                // previous state.
                if (lastPlaybackState == BUFFERING &&
                    it == PAUSED && isOnComment
                ) {
                    var commentThreadSelected: PlaylistClipCommentThread? = null
                    val commentThreads =
                        ArrayList(currentPlaylistClip?.playlistClipCommentThreads ?: emptyList())
                    Collections.sort(commentThreads, getTimestampComparator())

                    // If no thread matches the current marker's timestamp, null is passed on.
                    for (commentThread in commentThreads) {
                        if (nextCommentMarker < commentMarkers.size &&
                            commentThread.timestampMs == commentMarkers[nextCommentMarker]) {
                            commentThreadSelected = commentThread
                            break
                        }
                    }

                    commentThreadAction.call(commentThreadSelected)
                    // At the last marker the index stays put and enableMarkers blocks further hits
                    // until recalculated.
                    if (nextCommentMarker + 1 < commentMarkers.size) {
                        nextCommentMarker++
                    } else {
                        // this is the last comment
                        enableMarkers = true
                    }
                }
            }
            .D { lastPlaybackState = it }
            .C0()

    private fun getCommentThreadClickedSubscription(controller: VideoPlayerController) =
        commentThreadSelected.F0 {
            // If no marker matches the clicked timestamp, the index ends at commentMarkers.size.
            var index = 0
            for (marker in commentMarkers) {
                if (marker == it.timestampMs) break
                index++
            }
            nextCommentMarker = index
            onComment(controller)
        }

    private fun seekBarInteractionSubscription() =
        seekBarInteractionObs.F0 {
            notOnComment()
        }

    /**
     * Passing null clears the selected thread before recalculating.
     */
    private fun notOnComment() {
        isOnComment = false
        commentThreadAction.call(null)
        calculateNextComment()
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.apply {
            a(getPlaylistClipPermissionsSubscription())
            a(getPlaylistClipSubscription())
            a(getVideoPositionSubscription(controller))
            a(getNextCommentMarkerSubscription(controller))
            a(getCommentThreadHitSeekDoneSubscription(controller))
            a(getCommentThreadClickedSubscription(controller))
            a(seekBarInteractionSubscription())
            a(externalCommentThreadSubscription())
            a(commentMarkerSubscription(controller))
        }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
