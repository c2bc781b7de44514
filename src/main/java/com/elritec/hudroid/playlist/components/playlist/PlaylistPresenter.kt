/*
 * Connects a playlist player's view to playlist data, permission streams, host callbacks and a
 * video player controller through RxJava 1 subscriptions. onBind creates ten subscriptions and
 * collects them in one CompositeSubscription, and onUnbind clears it so that a later bind can
 * refill it. The controller's position stream feeds a BehaviorRelay, which is read when a clip
 * highlight click is turned into a clip and position pair for the host callback. Each permission
 * stream is reduced to one boolean for the comment controls.
 */
package com.elritec.hudroid.playlist.components.playlist

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

class PlaylistPresenter(
        private val view: PlaylistViewContract,
        private val playlistObs: rx.Observable<Playlist>,
        private val playlistPermissionObservable: rx.Observable<PlaylistPermissions>,
        private val repliesClickedCallback: rx.functions.Action1<Unit>,
        private val highlightPlaylistCallback: rx.functions.Action1<Playlist>,
        private val highlightClipCallback: rx.functions.Action1<Pair<PlaylistClip, Long>>,
        private val isHighlightingEnabled: Boolean) : Component {

    // The injection scope is resolved right away; the wrapper itself on first use.
    private val legacyMPWrapper: LegacyMPWrapper by org.koin.core.context.GlobalContext.get().let { scope ->
        lazy { scope.get<LegacyMPWrapper>(LegacyMPWrapper::class, null, null) }
    }
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Seeded with 0L, so a clip highlight clicked before the first position emission is paired
     * with 0.
     */
    private val lastKnownVideoPosition = com.jakewharton.rxrelay.BehaviorRelay.create(0L)

    // region Subscription Getters

    private fun enableHighlightingSubscription(): rx.Subscription {

        // Emits the constructor flag once and completes, so the view gets it only at bind time.
        return rx.Observable.just(isHighlightingEnabled).subscribe(view.toggleHighlightingEnabled())
    }

    private fun getAddCommentPermissions(): rx.Subscription {

        return playlistPermissionObservable
                .map { permissions: PlaylistPermissions -> permissions.createComments }
                .subscribe(view.canCreateComments())
    }

    private fun getHighlightAllClickedSubscription(): rx.Subscription {

        // Every click starts a new inner subscription to playlistObs, and flatMap merges them all,
        // so each playlist emitted by any of those inner subscriptions reaches the callback.
        return view.highlightAllClickUpdates
                .flatMap { playlistObs }
                .subscribe(highlightPlaylistCallback)
    }

    private fun getHighlightClipClickedSubscription(): rx.Subscription {

        // Logging runs before the mapping below, and the position is read from the relay at click
        // time, not when the clip was loaded.
        return view.highlightClipClickUpdates
                .doOnNext { clip: PlaylistClip -> logSendClipToHighlights(clip.isLongClip, false, origin = HighlightLog.HighlightOrigin.PlaylistPlayer, legacyMPWrapper = legacyMPWrapper) }
                .map { playlistClip: PlaylistClip -> playlistClip to lastKnownVideoPosition.value }
                .subscribe(highlightClipCallback)
    }

    private fun getPlaylistItemClickedSubscription(controller: VideoPlayerController): rx.Subscription {

        return view.playlistItemClickUpdates.subscribe { clipIndex -> controller.seekToClip(clipIndex) }
    }

    private fun getPlaylistItemsSubscription(): rx.Subscription {

        // Copies the clips into a new ArrayList before each list is handed to the view.
        return playlistObs
                .map { playlist: Playlist -> ArrayList(playlist.playlistClips) }
                .subscribe(view.showPlaylistContentItems())
    }

    private fun getRepliesClickedSubscription(): rx.Subscription {

        return view.repliesClickUpdates.subscribe(repliesClickedCallback)
    }

    private fun getVideoClipSubscription(controller: VideoPlayerController): rx.Subscription {

        // Moves emissions to the Android main thread before the view is touched, and keeps only
        // value0 of each pair.
        return controller.clipAndPlayableObs
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map { clipAndPlayable -> clipAndPlayable.value0 }
                .subscribe(view.updateSelectedItem())
    }

    private fun getViewCommentPermissions(): rx.Subscription {

        return playlistPermissionObservable
                .map { permissions: PlaylistPermissions -> permissions.viewComments }
                .subscribe(view.shouldEnableComments())
    }

    /**
     * Passes 100L as the argument to the controller's position stream and pushes each position
     * into the relay.
     */
    private fun trackVideoPositionSubscription(controller: VideoPlayerController) =
            controller
                    .getVideoPositionObs(100L)
                    .subscribe(lastKnownVideoPosition)

    // endregion

    // region Component Methods

    override fun onBind(controller: VideoPlayerController) = subscriptions.run {
        add(getAddCommentPermissions())
        add(getViewCommentPermissions())
        add(getPlaylistItemsSubscription())
        add(getRepliesClickedSubscription())
        add(getVideoClipSubscription(controller))
        add(getPlaylistItemClickedSubscription(controller))
        add(getHighlightAllClickedSubscription())
        add(getHighlightClipClickedSubscription())
        // This is added after the clip highlight subscription, but the order does not matter: the
        // relay already holds 0L, so the earlier subscription never reads an empty value.
        add(trackVideoPositionSubscription(controller))
        add(enableHighlightingSubscription())
        return@run
    }

    /**
     * clear() unsubscribes and removes the children but leaves the composite usable, so onBind can
     * add new ones on the next bind.
     */
    override fun onUnbind(controller: VideoPlayerController) = subscriptions.clear()

    // endregion
}
