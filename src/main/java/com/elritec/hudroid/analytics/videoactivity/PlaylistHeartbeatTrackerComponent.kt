/*
 * Supplies heartbeat analytics context for playing a playlist: one playlist-level context, plus a
 * clip-level context for the clip being watched. The context list starts out describing clip 0.
 * Once bound to a player controller, the component watches the stream of current clip indexes.
 * When the index changes, it refills the shared list for the previous clip, calls stop(), and then
 * refills it for the new clip. A relay holds the last seen index between emissions.
 */
package com.elritec.hudroid.analytics.videoactivity

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.elritec.analytics.context.ContentOwner
import com.elritec.analytics.context.PlaylistClipContext
import com.elritec.analytics.context.PlaylistContext
import com.elritec.analytics.context.UserPermission
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import com.jakewharton.rxrelay.BehaviorRelay
import rx.subscriptions.CompositeSubscription

fun playlistHeartbeatTrackerComponent(playlist: Playlist, origin: String, userId: String?) =
    PlaylistHeartbeatTrackerComponent(playlist, origin, userId)

class PlaylistHeartbeatTrackerComponent(
    private val playlist: Playlist,
    origin: String,
    userId: String?
) : BaseHeartbeatTrackerComponent(origin, userId) {

    // Built once for clip 0. A playlist with no clips gets only the playlist context
    // here.
    override val heartbeatEventContext: ArrayList<SelfDescribingJson> = createHeartbeatPlaylistContext(playlist)
    private val subscriptions = CompositeSubscription()
    // Holds the last emitted clip index. It is empty until the first emission, so the first clip
    // seen never counts as a change.
    private val previousClipIndexRelay = BehaviorRelay.create<Int>()

    /**
     * Creates the heartbeat context for a clip in a playlist.
     */
    private fun createHeartbeatPlaylistContext(
        playlist: Playlist,
        clipIndex: Int = 0
    ): ArrayList<SelfDescribingJson> {
        // getOrNull turns an out-of-range index into null. For example, index 3 in a two-clip
        // playlist yields only the playlist context.
        val clip = playlist.playlistClips.toList().getOrNull(clipIndex)
        return arrayListOf<SelfDescribingJson>(
            createPlaylistContext(playlist = playlist)
        ).apply {
            if (clip != null) add(createPlaylistClipContext(clip, clipIndex = clipIndex))
        }
    }

    private fun createPlaylistClipContext(
        playlistClip: PlaylistClip,
        clipIndex: Int = 0
    ): SelfDescribingJson {
        // Totals the comments across all of the clip's threads. Threads holding 2 and 3 comments
        // give 5.
        val count = playlistClip?.playlistClipCommentThreads?.sumBy {
            it.playlistClipComments.size
        }

        return PlaylistClipContext(
            clipId = playlistClip.id,
            clipDurationMs = playlistClip.duration,
            clipIndex = clipIndex,
            commentCount = count
        )
    }

    private fun createPlaylistContext(playlist: Playlist): SelfDescribingJson {

        // Sums the duration of every clip, repeats included. videoCount below counts only distinct
        // videoLegacyEventId values, so three clips cut from two sources give videoCount 2.
        val playlistDuration = playlist.playlistClips.sumBy { it.duration }.toLong()
        val uniqueClips = playlist.playlistClips.distinctBy { it?.videoLegacyEventId }
        val numberOfUniqueSources = uniqueClips.size
        // Uses the permission entry whose subject matches the user id. It falls back to the VIEW
        // value when there is no match or no permission list.
        val permission = (playlist.permissions.userPermissions?.find {
            it.subject == userId
        }?.permission) ?: UserPermission.VIEW.value
        val owner = playlist.owner

        return PlaylistContext(
            playlistId = playlist.id,
            playlistDurationMs = playlistDuration,
            videoCount = numberOfUniqueSources,
            clipCount = playlist.clipsTotalCount,
            userPermission = permission,
            contentOwner = ContentOwner(
                teamId = owner?.teamId,
                userId = owner?.userId
            )
        )
    }

    override fun onBind(controller: VideoPlayerController) {
        super.onBind(controller)
        subscriptions.add(
            controller
                .clipAndPlayableObs.map { it.value0 }
                .doOnNext { clipIndex ->
                    val previousClipIndex = previousClipIndexRelay.value
                    // On a clip change, report the previous clip before switching to the current one
                    if (previousClipIndex != null && previousClipIndex != clipIndex) {
                        // The list is a val that the base class exposes, so it is cleared and
                        // refilled in place rather than replaced. stop() runs while the list still
                        // describes the previous clip.
                        heartbeatEventContext.clear()
                        heartbeatEventContext.addAll(createHeartbeatPlaylistContext(playlist, previousClipIndex))
                        stop()

                        heartbeatEventContext.clear()
                        // After stop(), the list describes the new clip. Moving from clip 0 to
                        // clip 2 hands clip 0's context to stop() and leaves clip 2's context in
                        // place.
                        heartbeatEventContext.addAll(createHeartbeatPlaylistContext(playlist, clipIndex = clipIndex))
                    }
                }
                .subscribe(previousClipIndexRelay)
        )
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes but leaves the composite usable, so a later onBind can add a new
        // subscription.
        subscriptions.clear()
        super.onUnbind(controller)
    }
}
