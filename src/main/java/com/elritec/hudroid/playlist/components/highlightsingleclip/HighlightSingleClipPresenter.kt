/*
 * Sends the clip being played, paired with an absolute position, to a highlights action whenever
 * the view's star button is clicked. While bound, it keeps the controller's latest playback
 * position in a relay. Each click takes clips from the clip stream, logs the send and adds that
 * position to the clip's start time before passing the pair on.
 */
package com.elritec.hudroid.playlist.components.highlightsingleclip

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable
import rx.Subscription
import rx.functions.Action1

class HighlightSingleClipPresenter(
        private val view: HighlightSingleClipViewContract,
        private val playlistClipObs: Observable<PlaylistClip>,
        private val sendClipToHighlightsAction: Action1<Pair<PlaylistClip, Long>>
) : Component {

    // The scope is resolved eagerly, the instance itself lazily on first use.
    private val legacyMPWrapper: LegacyMPWrapper by org.koin.core.context.GlobalContext.get().let { scope ->
        lazy { scope.get<LegacyMPWrapper>(LegacyMPWrapper::class, null, null) }
    }

    /**
     * Resolved the same way as legacyMPWrapper; only its team is read, and an absent team is
     * passed to logging as null.
     */
    private val sessionManager: SessionManager by org.koin.core.context.GlobalContext.get().let { scope ->
        lazy { scope.get<SessionManager>(SessionManager::class, null, null) }
    }

    private val subscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Seeded with 0L so that .value is never empty; a click before any position arrives yields the
     * clip start alone.
     */
    private val lastKnownVideoPosition: BehaviorRelay<Long> = BehaviorRelay.create(0L)

    private fun onHighlightStarButtonClickedSubscription(): Subscription {
        // flatMap subscribes to playlistClipObs again on every click and forwards each clip it
        // emits, so how many sends one click makes depends on that stream.
        return view.highlightStarClickUpdates()
                .flatMap { playlistClipObs }
                .doOnNext { clip ->
                    logSendClipToHighlights(clip.isLongClip,
                            true,
                            HighlightLog.HighlightOrigin.PlaylistPlayer,
                            sessionManager.team.orNull(),
                            legacyMPWrapper)
                }
                .map { clip -> Pair(clip, clip.startTimeMs + lastKnownVideoPosition.value) }
                .subscribe(sendClipToHighlightsAction)
    }

    private fun trackVideoPositionSubscription(controller: VideoPlayerController): Subscription {
        return controller.getVideoPositionObs(100)
                .subscribe(lastKnownVideoPosition)
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(onHighlightStarButtonClickedSubscription())
        subscriptions.add(trackVideoPositionSubscription(controller))
    }

    /**
     * clear() keeps the composite reusable for a later onBind, unlike unsubscribe().
     */
    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
