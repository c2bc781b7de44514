/*
 * Turns local-video selections from the view into uploads and pushes each upload's results, then
 * an idle result, into the local video repository. createSubscription gathers the view, upload
 * service and the repository's add-video result stream and passes them to handleUploading, which
 * builds a single Rx chain. A selection only gets through when it has no upload restrictions and
 * the first add result emitted after selection is idle. The scene repository is switched to the
 * progress screen during uploads and back afterwards. The chain stops taking new selections once
 * the activity reports DESTROY.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel
import com.elritec.hudroid.reeleditor.repositories.LocalVideoRepository
import com.elritec.hudroid.reeleditor.repositories.SceneRepository
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository
import com.elritec.hudroid.reeleditor.ui.Lifecycle
import rx.Observable
import rx.Subscription

class LocalVideoUploadInteractor(
    private val loggingService: Contract.LoggingService,
    private val localVideoRepository: LocalVideoRepository,
    private val sceneRepository: SceneRepository,
    private val themeRepository: ThemeRepository
) : Contract.Interactor1<Contract.AddLocalVideoView> {

    /**
     * The result stream comes from the repository that the chain's results are also written to.
     */
    override fun createSubscription(viewServicesLocator: Contract.ViewServicesLocator, activityView: Contract.ActivityView, view: Contract.AddLocalVideoView): Subscription =
        handleUploading(
            activityView,
            view,
            viewServicesLocator.uploadVideoService,
            localVideoRepository.updatesAddVideoObservable(),
            loggingService
        )

    fun handleUploading(
        activityView: Contract.ActivityView,
        view: Contract.AddLocalVideoView,
        uploadVideoService: Contract.UploadVideoService,
        addLocalVideoResultObservable: Observable<AddLocalVideoResult>,
        loggingService: Contract.LoggingService
    ) =
        view
            .videoAddedObservable()
            .filter { it.uploadRestrictions.isEmpty() }
            .flatMap { localVideoViewModel ->
                addLocalVideoResultObservable.first().flatMap { result ->
                        // Only an idle result lets the selected video through.
                        result.join(
                            { Observable.empty<ReelLocalVideoViewModel>() },
                            { Observable.empty<ReelLocalVideoViewModel>() },
                            { Observable.empty<ReelLocalVideoViewModel>() },
                            { Observable.just(localVideoViewModel) }
                        ) as Observable<ReelLocalVideoViewModel>
                    }
            }
            .takeUntil(activityView.lifecycleObservable().filter { it == Lifecycle.DESTROY })
            .doOnNext(loggingService.logSelectLocalVideoImport())
            .switchMap {
                // Because of switchMap, a newer selection unsubscribes from any upload still
                // running.
                uploadVideoService
                    .uploadLocalVideo(
                        it,
                        themeRepository.getCurrentSelectedElement().type
                    )
                    .doOnSubscribe {
                        // Progress screen is shown as soon as the upload stream is subscribed,
                        // before any result arrives.
                        sceneRepository.update().call(SceneRepository.Screen.UPLOAD_PROGRESS)
                    }
                    .doOnCompleted {
                        // Setting LOCAL_VIDEO here also triggers the takeUntil below, since that
                        // watches for the same screen.
                        sceneRepository.update().call(SceneRepository.Screen.LOCAL_VIDEO)
                    }
                    .takeUntil(
                        sceneRepository.updatesObservable()
                            .skip(1)
                            .filter {
                                // skip(1) ignores the first screen the updates stream emits. After
                                // that, any move to LOCAL_VIDEO ends the upload stream, and
                                // concatWith then emits idle so the next selection can pass the
                                // idle check.
                                it == SceneRepository.Screen.LOCAL_VIDEO
                            }
                    )
                    .concatWith(Observable.just(AddLocalVideoResult.idle()))
            }
            .subscribe(localVideoRepository.updateAddVideo())
}
