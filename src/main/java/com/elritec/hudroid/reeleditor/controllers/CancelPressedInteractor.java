package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import lx.b_2;

import uw.m_2;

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
     * Every cancel-upload event logs and returns to LOCAL_VIDEO with no confirmation dialog and no
     * check of the current screen, unlike the back key from UPLOAD_PROGRESS.
     */
    private m_2 handleCancelUpload(Contract.ActivityView activityView,
                                   SceneRepository sceneRepository,
                                   Contract.LoggingService loggingService) {
        return activityView
             .cancelUploadObservable()
             .D(loggingService.logCancelLocalVideoUpload())
             .Y(RxMappers.toValue(SceneRepository.Screen.LOCAL_VIDEO))
             .F0(sceneRepository.update());
    }

    @Override
    public m_2 createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                                  final Contract.ActivityView activityView) {
        return new b_2(
                handleCancelUpload(activityView, mSceneRepository, mLoggingService)
        );
    }
}
