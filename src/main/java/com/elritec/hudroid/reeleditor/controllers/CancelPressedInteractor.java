/*
 * Turns cancel-upload events from the activity view into a return to the LOCAL_VIDEO screen,
 * logging each cancellation first.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

/**
 * This interactor is only concerned about the cancel key.
 */
public class CancelPressedInteractor implements Contract.Interactor0 {

    final SceneRepository mSceneRepository;

    private final Contract.LoggingService mLoggingService;

    public CancelPressedInteractor(SceneRepository sceneRepository, Contract.LoggingService loggingService) {
        mSceneRepository = sceneRepository;
        mLoggingService = loggingService;
    }

    /**
     * Each cancellation is logged, then the scene is set to LOCAL_VIDEO. No confirmation is asked,
     * unlike the back-key path from UPLOAD_PROGRESS.
     */
    private Subscription handleCancelUpload(Contract.ActivityView activityView,
                                   SceneRepository sceneRepository,
                                   Contract.LoggingService loggingService) {
        return activityView
             .cancelUploadObservable()
             .doOnNext(loggingService.logCancelLocalVideoUpload())
             .map(RxMappers.toValue(SceneRepository.Screen.LOCAL_VIDEO))
             .subscribe(sceneRepository.update());
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                                  final Contract.ActivityView activityView) {
        // A composite with one member, so the caller gets a single Subscription that ends the
        // cancel handling when unsubscribed.
        return new CompositeSubscription(
                handleCancelUpload(activityView, mSceneRepository, mLoggingService)
        );
    }
}
