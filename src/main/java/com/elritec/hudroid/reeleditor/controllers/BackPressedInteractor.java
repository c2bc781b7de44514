package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import gk.a_2;

import lx.b_2;

import uw.f_2;
import uw.m_2;

/**
 * This interactor is only concerned about the back key.
 */
public class BackPressedInteractor implements Contract.Interactor0 {

    final SceneRepository mSceneRepository;
    private final Contract.LoggingService mLoggingService;

    public BackPressedInteractor(SceneRepository sceneRepository, Contract.LoggingService loggingService) {
        mSceneRepository = sceneRepository;
        mLoggingService = loggingService;
    }

    /**
     * From EDIT_THEME, the back key returns to REEL and logs the theme-selector dismissal. Unlike
     * Done in EditThemeInteractor, it does not call selectedTypeUpdate.
     */
    private m_2 handleFromEditThemeScreen(f_2 screenObservable) {
        return screenObservable.I(RxFilters.isEquals(SceneRepository.Screen.EDIT_THEME))
                .Y(RxMappers.toValue(SceneRepository.Screen.REEL))
                .F0(a_2.b(
                    mSceneRepository.update(),
                    mLoggingService.logDismissThemeSelector()));
    }

    private m_2 handleFromLocalVideoScreen(f_2 screenObservable, Contract.LoggingService loggingService) {
        return screenObservable
                .I(RxFilters.isEquals(SceneRepository.Screen.LOCAL_VIDEO))
                .Y(RxMappers.toValue(SceneRepository.Screen.REEL))
                .D(loggingService.logCancelLocalVideoImport())
                .F0(mSceneRepository.update());
    }

    private m_2 handleFromMusicScreen(f_2 screenObservable) {
        return screenObservable
               .I(RxFilters.isEquals(SceneRepository.Screen.SONG))
               .Y(RxMappers.toValue(SceneRepository.Screen.REEL))
               .F0(mSceneRepository.update());
    }

    /**
     * From REEL, cancelling goes through the exit confirmation dialog before logCancelReel and
     * endWithCancel run.
     */
    private m_2 handleFromReelScreen(final Contract.ActivityView activityView,
                                     f_2 screenObservable) {
        return screenObservable
                .I(RxFilters.isEquals(SceneRepository.Screen.REEL))
                .K(toConfirmationDialog(activityView))
                .D(mLoggingService.logCancelReel())
                .F0(activityView.endWithCancel());
    }

    /**
     * From UPLOAD_PROGRESS, the back key asks for upload-cancel confirmation and then returns to
     * LOCAL_VIDEO, not to REEL.
     */
    private m_2 handleFromUploadProgress(final Contract.ActivityView activityView,
                                         f_2 screenObservable,
                                         Contract.LoggingService loggingService) {
        return screenObservable
              .I(RxFilters.isEquals(SceneRepository.Screen.UPLOAD_PROGRESS))
              .K(showUploadCancelationConfirmation(activityView, mSceneRepository.updatesObservable()))
              .D(loggingService.logCancelLocalVideoUpload())
              .Y(RxMappers.toValue(SceneRepository.Screen.LOCAL_VIDEO))
              .F0(mSceneRepository.update());
    }

    private m_2 handleFromUserVideoScreen(final f_2 screenObservable) {
        return screenObservable
               .I(RxFilters.isEquals(SceneRepository.Screen.VIDEO))
               .Y(RxMappers.toValue(SceneRepository.Screen.REEL))
               .F0(mSceneRepository.update());
    }

    /**
     * Here screenObservable is the scene repository's updates stream passed in by
     * handleFromUploadProgress, not the back-key stream built in createSubscription.
     */
    private zw.f_2 showUploadCancelationConfirmation(final Contract.ActivityView activityView,
                                                     final f_2 screenObservable) {
        return new zw.f_2() {
            @Override
            public Object call(Object o) {
                return call((SceneRepository.Screen) o);
            }

            public f_2 call(SceneRepository.Screen screen) {
                return activityView.showUploadCancelationConfirmation()
                        .I(RxFilters.identity())
                        .O0(screenObservable.y0(1));
            }
        };
    }

    private zw.f_2 toConfirmationDialog(final Contract.ActivityView activityView) {
        return new zw.f_2() {
            @Override
            public Object call(Object o) {
                return call((SceneRepository.Screen) o);
            }

            public f_2 call(SceneRepository.Screen screen) {
                return activityView.showExitConfirmation().I(RxFilters.identity());
            }
        };
    }

    @Override
    public m_2 createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                                  final Contract.ActivityView activityView) {

        // Each back press is mapped through RxMappers.toValue onto the scene repository's updates.
        // All six handlers below read this shared stream.
        final f_2 screenObservable = activityView.backKeyObservable()
                .K(RxMappers.toValue(mSceneRepository.updatesObservable().J()))
                .w0();

        // Each handler keys on a different Screen, so one screen value matches at most one of
        // them. Screens not listed here get no back-key handling from this interactor.
        return new b_2(
                handleFromReelScreen(activityView, screenObservable),
                handleFromUploadProgress(activityView, screenObservable, mLoggingService),
                handleFromLocalVideoScreen(screenObservable, mLoggingService),
                handleFromUserVideoScreen(screenObservable),
                handleFromMusicScreen(screenObservable),
                handleFromEditThemeScreen(screenObservable)
        );
    }
}
