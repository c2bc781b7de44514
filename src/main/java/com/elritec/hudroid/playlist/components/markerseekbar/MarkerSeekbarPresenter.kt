/*
 * Connects a seek-bar view to a video player controller through Rx streams that run both ways
 * while the component is bound. On bind, positions the user picks in the view go to the
 * controller's seekTo. The controller's position and duration streams, plus the marker list and
 * marker visibility streams passed in at construction, go into the view. Interaction events go to
 * a caller-supplied action, which does nothing by default. All of these subscriptions sit in one
 * composite, and unbind clears it.
 */
package com.elritec.hudroid.playlist.components.markerseekbar

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class MarkerSeekbarPresenter(
    private val view: MarkerSeekbarViewContract,
    private val markerObservable: Observable<List<Long>>,
    private val canSeeMarkersObservable: Observable<Boolean>,
    private val seekbarInteractionAction: Action1<Unit> =
        Action1 {

        }
) : Component {
    // clear() unsubscribes every held subscription but leaves the composite usable, so a later
    // onBind can add to it again.
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()

    // Each getter below subscribes anew when read, so calling onBind twice without onUnbind in
    // between doubles every subscription.
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getOnSeekBarChangedSubscription(controller))
        subscriptions.add(getVideoPositionSubscription(controller))
        subscriptions.add(getVideoInfoSubscription(controller))
        subscriptions.add(commentMarkerSubscription)
        subscriptions.add(commentPermissionsSubscription)
        subscriptions.add(seekbarInteractionSubscription)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }

    private fun getOnSeekBarChangedSubscription(
        videoPlayerController: VideoPlayerController
    ): Subscription {
        return view.seekBarChangeUpdates.observeOn(AndroidSchedulers.mainThread())
            .subscribe { position -> videoPlayerController.seekTo(position) }
    }

    private val commentMarkerSubscription: Subscription
        get() = markerObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view.updateMarkers())

    // There is no observeOn here, so the view's visibility action runs on whatever thread
    // canSeeMarkersObservable emits on.
    private val commentPermissionsSubscription: Subscription
        get() = canSeeMarkersObservable.subscribe(
            view.shouldEnableMarkers()
        )

    private val seekbarInteractionSubscription: Subscription
        get() = view.seekBarInteractionObs.subscribe(
            seekbarInteractionAction
        )

    private fun getVideoPositionSubscription(videoPlayerController: VideoPlayerController): Subscription {
        // The controller emits the current position at the given refresh rate, and each value
        // moves the seek bar's progress.
        return videoPlayerController.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { position -> view.updateSeekBar(position) }
    }

    private fun getVideoInfoSubscription(videoPlayerController: VideoPlayerController):
        Subscription {
        return videoPlayerController.durationObs
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { duration -> view.updateDuration(duration) }
    }
}
