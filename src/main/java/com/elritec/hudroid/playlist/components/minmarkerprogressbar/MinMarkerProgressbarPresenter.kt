/*
 * Connects a VideoPlayerController and two injected streams to the view. On bind it opens four
 * subscriptions and keeps them in one CompositeSubscription: duration, playback position, marker
 * list and marker visibility. On unbind it clears all of them. Three of the streams (duration,
 * position and markers) are subscribed on the IO scheduler and delivered on the Android main
 * thread before they reach the view.
 */
package com.elritec.hudroid.playlist.components.minmarkerprogressbar

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MinMarkerProgressbarPresenter constructor(
        private val view: MinMarkerProgressbarContract,
        private val markerObservable: Observable<List<Long>>,
        private val canSeeMarkersObservable: Observable<Boolean>)
    : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoInfoSubscription(controller))
        subscriptions.add(getVideoPositionSubscription(controller))
        subscriptions.add(getMarkerSubscription())
        subscriptions.add(getMarkerPermissionsSubscription())
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes every held subscription but leaves the composite usable, so a later
        // onBind can add fresh ones. After unsubscribe(), anything added later would be
        // unsubscribed at once.
        subscriptions.clear()
    }

    private fun getMarkerPermissionsSubscription(): Subscription {
        // The view supplies the Action1 itself. No scheduler is set, so values arrive on whatever
        // thread canSeeMarkersObservable emits on.
        return canSeeMarkersObservable.subscribe(view.shouldEnableMarkers())
    }

    private fun getMarkerSubscription(): Subscription {
        return markerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view.updateMarkers())
    }

    private fun getVideoInfoSubscription(controller: VideoPlayerController): Subscription {
        return controller.durationObs
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { duration -> view.updateDuration(duration) }
    }

    private fun getVideoPositionSubscription(controller: VideoPlayerController): Subscription {
        // distinctUntilChanged drops consecutive equal positions, so the progress bar is only set
        // when the sampled position actually changes.
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { position -> view.updateProgressBar(position) }
    }
}
