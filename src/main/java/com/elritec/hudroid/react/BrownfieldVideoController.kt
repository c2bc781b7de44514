/*
 * Lets React code drive a bound video player. While the player is bound, play, pause, seek and
 * mute events on the shared "global" id are forwarded to the controller, and a promise resolver
 * answers detail requests with the player's current position and duration. onBind sets all of this
 * up and onUnbind tears it down, so the two calls are expected to alternate.
 */
package com.elritec.hudroid.react

import com.elritec.base.clients.react.ReactService
import com.elritec.base.di.Injections
import com.elritec.jarvis.brownfield.BrownfieldReact
import com.elritec.jarvis.brownfield.CompositeResolverSubscription
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription

class BrownfieldVideoController : Component {
    companion object {
        private const val GLOBAL_EVENT_ID = "global"
    }

    private val disposables = CompositeDisposable()
    private val subscriptions = CompositeSubscription()
    private val resolverSubscriptions = CompositeResolverSubscription()
    private val reactService by Injections.inject<ReactService>()

    override fun onBind(controller: VideoPlayerController) {
        disposables.addAll(
                reactService.reactEvents("video_play", GLOBAL_EVENT_ID).subscribe {
                    controller.play()
                },
                reactService.reactEvents("video_pause", GLOBAL_EVENT_ID).subscribe {
                    controller.pause()
                },
                reactService.reactEvents("video_seekTo", GLOBAL_EVENT_ID, SeekToEvent::class).subscribe { event ->
                    controller.seekTo(event.timestamp)
                },
                reactService.reactEvents("video_setMuted", GLOBAL_EVENT_ID, SetMutedEvent::class).subscribe { event ->
                    controller.setMuted(event.muted)
                })

        resolverSubscriptions.add(BrownfieldReact.shared.registerPromiseResolver("video_fetchVideoDetails") {
            // This runs on each request, so it reports position and duration at that moment rather
            // than at bind time.
            VideoDetails(
                    controller.videoPosition,
                    controller.videoDuration
            )
        })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear, unlike dispose, keeps the composites usable for a later onBind.
        disposables.clear()
        subscriptions.clear()
        resolverSubscriptions.clear()
    }
}
