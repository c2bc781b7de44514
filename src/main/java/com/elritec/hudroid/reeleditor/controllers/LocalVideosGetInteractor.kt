/*
 * Loads the device's local videos into the add-local-video view each time the scene repository
 * reports the local video screen or the view reports a reload click. Each trigger reads the cached
 * list once from the local video repository. An empty cache starts a fetch from the local video
 * service, and the fetched lists are stored back in the repository. A non-empty cache is passed on
 * as is. Loading, snackbar and adapter calls run on the main thread scheduler.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel
import com.elritec.hudroid.reeleditor.repositories.LocalVideoRepository
import com.elritec.hudroid.reeleditor.repositories.SceneRepository
import org.javatuples.Pair
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Func1

/**
 * reportException receives every error this pipeline catches, just before the error is swallowed.
 */
class LocalVideosGetInteractor(
    private val sceneRepository: SceneRepository,
    private val localVideoRepository: LocalVideoRepository,
    private val reportException: (Throwable) -> Unit
) : Contract.Interactor1<Contract.AddLocalVideoView> {

    override fun createSubscription(
        viewServicesLocator: Contract.ViewServicesLocator,
        activityView: Contract.ActivityView,
        view: Contract.AddLocalVideoView
    ): Subscription {
        return handleGettingVideos(
            view,
            activityView,
            viewServicesLocator.localVideoService,
            viewServicesLocator.stringResources,
            viewServicesLocator.computationThreadScheduler,
            viewServicesLocator.mainThreadScheduler
        )
    }

    /**
     * Passes only pairs whose first value is a non-null Int equal to 0, e.g. Pair(0, list) passes
     * but Pair(3, list) and Pair(null, list) do not.
     */
    private fun isInitialLoad() = Func1<Pair<*, *>, Boolean> { ic ->
        val length = ic.value0 as Int?
        length != null && length == 0
    }

    /**
     * Unchecked cast: the second value of each service pair is taken as the video list.
     */
    private fun toVideoList() = Func1<Pair<*, *>, List<ReelLocalVideoViewModel>> { ic ->
        ic.value1 as List<ReelLocalVideoViewModel>
    }

    fun handleGettingVideos(
        view: Contract.AddLocalVideoView,
        activityView: Contract.ActivityView,
        localVideoService: Contract.LocalVideoService,
        stringResourcesService: Contract.StringsService,
        computationScheduler: Scheduler,
        mainThreadScheduler: Scheduler
    ): Subscription {
        // Reload clicks empty the cached videos and the adapter before the reload reaches the read
        // below, so that read sees an empty list and fetches again.
        return Observable
            .merge(
                sceneRepository
                    .updatesObservable()
                    .filter { screen -> screen == SceneRepository.Screen.LOCAL_VIDEO },
                view
                    .reloadClicks()
                    .doOnNext { localVideoRepository.updateVideos().call(ArrayList()) }
                    .doOnNext { view.swapAdapter().call(ArrayList()) }
            )
            .observeOn(computationScheduler)
            .flatMap {
                // first() takes one snapshot per trigger rather than staying subscribed to later
                // repository changes.
                localVideoRepository.videosObservable().first()
            }
            .flatMap { videos ->
                if (videos.isEmpty()) {
                    // Shows the loading indicator on subscribe and hides it on completion or
                    // error. Shows the restrictions snack only for pairs that isInitialLoad
                    // passes, and stores each list through addVideos.
                    localVideoService.localVideos
                        .doOnSubscribe(RxActions.actOnScheduler(mainThreadScheduler, view.showLoadingLocalVideos()))
                        .doOnNext(
                            RxActions.conditionalAction(
                                isInitialLoad(),
                                RxActions.actOnScheduler(mainThreadScheduler, activityView.showUploadVideoRestrictionsSnackIfNeeded())
                            )
                        )
                        .map(toVideoList())
                        .doOnNext(RxActions.actOnScheduler(mainThreadScheduler, localVideoRepository.addVideos()))
                        .doOnCompleted(RxActions.actOnScheduler(mainThreadScheduler, activityView.showNoLocalVideosIfEmpty()))
                        .doOnTerminate(RxActions.actOnScheduler(mainThreadScheduler, view.hideLoadingLocalVideos()))
                        .observeOn(mainThreadScheduler)
                        .doOnError { e ->
                            activityView.showErrorSnack().call(stringResourcesService.genericError())
                            // A failed fetch becomes empty here, so the merged trigger stream
                            // keeps running for later triggers.
                            reportException(e as Throwable)
                        }
                        .onErrorResumeNext(Observable.empty<List<ReelLocalVideoViewModel>>())
                } else {
                    // Create an Observable based on the videos we already have.
                    Observable.just(videos)
                }
            }
            .observeOn(mainThreadScheduler)
            .doOnError { e ->
                activityView.showErrorSnack().call(stringResourcesService.genericError())
                // An error reaching this point is reported, and then onErrorResumeNext completes
                // the whole subscription.
                reportException(e)
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe(view.putSeveralAdapter())
    }
}
