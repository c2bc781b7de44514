/*
 * Connects a comment-thread panel on the video player to playlist data, player state and the
 * view's click streams. On bind, each stream gets its own subscription, and all of them go into
 * one CompositeSubscription that unbind clears. Data observables feed view setters, and click
 * streams are forwarded to the injected actions. Delete and restore go through Apollo calls, then
 * trigger a playlist refresh. The highlight handler reads lastKnownVideoPosition, which only the
 * position-tracking subscription writes.
 */
package com.elritec.hudroid.playlist.components.commentthreads

import com.apollographql.apollo.ApolloClient
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.hudroid.core.rx.RxHudlLog
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.playlist.deleteCommentThreadObs
import com.elritec.hudroid.playlist.getDescForPlaylistClip
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.hudroid.playlist.restoreCommentThreadObs
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The apolloClient default builds a clips-and-playlists client, so it only needs passing to use a
 * different client.
 */
class CommentThreadPresenter(
        private val view: CommentThreadViewContract,
        private val playlistClipObs: Observable<PlaylistClip>,
        private val playlistPermissionObservable: Observable<PlaylistPermissions>,
        private val commentThreadObservable: Observable<PlaylistClipCommentThread?>,
        private val commentThreadUpdateAction: Action1<PlaylistClipCommentThread?>,
        private val commentThreadClickedAction: Action1<PlaylistClipCommentThread>,
        private val commentThreadReplyAction: Action1<Unit>,
        private val drawingThreadReplyAction: Action1<Unit>,
        private val refreshPlaylistAction: Action1<Unit>,
        private val sendClipToHighlightsAction: Action1<Pair<PlaylistClip, Long>>,
        private val isHighlightingEnabled: Boolean,
        private val apolloClient: ApolloClient = HudlApolloClients().clipsAndPlaylistsClient()
) : Component {
    private val legacyMPWrapper: LegacyMPWrapper by Injections.inject()
    private val sessionManager: SessionManager by Injections.inject()

    /**
     * clear() unsubscribes every member but keeps the container usable, so onBind can run again
     * after onUnbind.
     */
    private val subscriptions = CompositeSubscription()

    // Latest playback position, added to the clip start when a clip is sent to highlights
    private val lastKnownVideoPosition: BehaviorRelay<Long> = BehaviorRelay.create(0L)

    /**
     * The add-comment button and the thread reply button both map to Unit and both invoke
     * commentThreadReplyAction.
     */
    private fun commentAddOrReplySubscription(): Subscription {
        return view.getAddOrReplyCommentClickObs().map { Unit }.subscribe(commentThreadReplyAction)
    }

    /**
     * A null thread still reaches commentThreadHit, and it also hides the comment text.
     */
    private fun commentThreadHitSubscription(): Subscription {
        return commentThreadObservable.subscribe {
            view.commentThreadHit(it)
            view.showCommentText(it != null)
        }
    }

    /**
     * Each delete runs as its own inner call. Because its error becomes null inside flatMap, a
     * failed delete does not end the outer click stream. The playlist refresh runs only after a
     * successful result.
     */
    private fun deleteCommentThreadSubscription(): Subscription {
        return view.deleteCommentThreadUpdates()
                .flatMap {
                    deleteCommentThreadObs(it as PlaylistClipCommentThread, apolloClient)
                            .doOnNext { refreshPlaylistAction.call(Unit) }
                            .doOnError(RxHudlLog.logError("Unable to delete comment", "deleteCommentThread()"))
                            .onErrorReturn { null }
                }
                .subscribe {
                    // A failed delete emits null; there is nothing to undo then
                    if (it != null) {
                        view.showUndoSnack(it)
                    }
                }
    }

    private fun drawingAddOrReplySubscription(): Subscription {
        return view.getAddOrReplyDrawingClickObs().map { Unit }.subscribe(drawingThreadReplyAction)
    }

    /**
     * Emits the constructor flag once, so highlighting is toggled at bind time and never changes
     * afterwards.
     */
    private fun enableHighlightingSubscription(): Subscription {
        return Observable.just(isHighlightingEnabled).subscribe {
            view.toggleHighlightingEnabled(it)
        }
    }

    private fun getCommentThreadReplySubscription(): Subscription {
        return view.getCommentThreadReplyClickObs().map { Unit }.subscribe(commentThreadReplyAction)
    }

    private fun getCommentThreadSelectedSubscription(): Subscription {
        // The view emits untyped items, so they are cast to PlaylistClipCommentThread before
        // reaching the click action.
        return view.getCommentThreadClickObs().map { it as PlaylistClipCommentThread }.subscribe(commentThreadClickedAction)
    }

    private fun getPermissionsSubscription(): Subscription {
        return playlistPermissionObservable.subscribe {
            view.canRestoreAnyComment(it.restoreAnyComments)
            view.canRestoreOwnComment(it.restoreOwnComments)
            view.canRemoveAnyComment(it.removeAnyComments)
            view.canRemoveOwnComment(it.removeOwnComments)
            view.canCreateComments(it.createComments)
        }
    }

    /**
     * Selection survives only while the player is PAUSED. Any other state emitted by the player
     * clears it.
     */
    private fun getResetForPlaybackStateSubscription(playerController: VideoPlayerController): Subscription {
        return playerController.playbackStateObs.subscribe {
            if (it != PlaybackCallback.PlaybackState.PAUSED) {
                view.resetSelectedItems()
            }
        }
    }

    /**
     * A failed restore logs its error and becomes empty. It emits nothing, so there is no refresh,
     * update or click for it. A success runs, in order, the refresh, commentThreadUpdateAction and
     * commentThreadClickedAction, so the restored thread becomes the current one and is selected.
     * The work is subscribed on the io scheduler and delivered on the Android main thread.
     */
    private fun getRestoreCommentThreadSubscription(): Subscription {
        return view.restoreCommentThreadUpdates()
                .flatMap {
                    restoreCommentThreadObs(it as PlaylistClipCommentThread, apolloClient)
                            .doOnError(RxHudlLog.logError("Unable to restore comment thread", "getRestoreCommentThreadSubscription()"))
                            .onErrorResumeNext(Observable.empty())
                }
                .doOnNext { refreshPlaylistAction.call(Unit) }
                .doOnNext(commentThreadUpdateAction)
                .doOnNext(commentThreadClickedAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(RxHudlLog.logError("Unable to restore comment thread", "getRestoreCommentThreadSubscription()"))
                .onErrorReturn { null }
                .subscribe()
    }

    /**
     * Each emitted clip's threads are copied into a new ArrayList before being passed to the
     * view's consumer.
     */
    private fun getVideoClipCommentThreads(): Subscription {
        return playlistClipObs
                .map {
                    ArrayList(it.playlistClipCommentThreads)
                }
                .subscribe(view.showCommentItems())
    }

    private fun getVideoClipTitleAndDescSubscription(): Subscription {
        return playlistClipObs
                .subscribe {
                    view.setClipTitle(it.title)
                    view.setClipDesc(getDescForPlaylistClip(it))
                }
    }

    /**
     * On each highlight click, this takes one clip from playlistClipObs and logs the send. It then
     * pairs the clip with an absolute time equal to the clip start plus the last tracked position.
     * For example, startTimeMs 5000 with a position of 2300 sends 7300.
     */
    private fun onHighlightClipButtonClickedSubscription(): Subscription {
        return view.highlightClipClickUpdates()
                .flatMap { playlistClipObs.first() }
                .doOnNext {
                    // The second argument is always false here, and the origin is always
                    // PlaylistPlayer. The team may be null when the session has none.
                    logSendClipToHighlights(
                            it.isLongClip, false,
                            HighlightLog.HighlightOrigin.PlaylistPlayer,
                            sessionManager.team.orNull(),
                            legacyMPWrapper
                    )
                }
                .map { it to (it.startTimeMs + lastKnownVideoPosition.value) }
                .subscribe(sendClipToHighlightsAction)
    }

    /**
     * Every position emitted by the controller is stored in the relay. The relay starts at 0, so a
     * highlight sent before any position arrives uses the clip start alone.
     */
    private fun trackVideoPositionSubscription(playerController: VideoPlayerController): Subscription {
        return playerController.getVideoPositionObs(100).subscribe(lastKnownVideoPosition)
    }

    /**
     * All of the streams are bound together here, and both player-dependent subscriptions take the
     * same controller.
     */
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getPermissionsSubscription())
        subscriptions.add(getVideoClipCommentThreads())
        subscriptions.add(getVideoClipTitleAndDescSubscription())
        subscriptions.add(getCommentThreadSelectedSubscription())
        subscriptions.add(getResetForPlaybackStateSubscription(controller))
        subscriptions.add(commentThreadHitSubscription())
        subscriptions.add(deleteCommentThreadSubscription())
        subscriptions.add(getRestoreCommentThreadSubscription())
        subscriptions.add(getCommentThreadReplySubscription())
        subscriptions.add(commentAddOrReplySubscription())
        subscriptions.add(drawingAddOrReplySubscription())
        subscriptions.add(onHighlightClipButtonClickedSubscription())
        subscriptions.add(trackVideoPositionSubscription(controller))
        subscriptions.add(enableHighlightingSubscription())
    }

    /**
     * Only the subscriptions are released. lastKnownVideoPosition keeps its last value, which the
     * next bind then starts from.
     */
    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
