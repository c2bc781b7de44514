/*
 * Turns back-key presses into scene changes or an exit, depending on the current screen. Each
 * press is paired with the first value from the scene repository's update stream, and that one
 * shared stream feeds six handlers, each filtering for one screen. REEL asks for exit confirmation
 * and then ends the activity with cancel. UPLOAD_PROGRESS asks to confirm the upload cancellation
 * and then returns to LOCAL_VIDEO. LOCAL_VIDEO, VIDEO, SONG and EDIT_THEME go straight back to
 * REEL, and a screen that no handler matches is ignored.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import com.pacoworks.rxactions.RxActions;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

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
     * act passes the REEL value both to the repository update and to the dismiss log.
     */
    private Subscription handleFromEditThemeScreen(Observable screenObservable) {
        return screenObservable.filter(RxFilters.isEquals(SceneRepository.Screen.EDIT_THEME))
                .map(RxMappers.toValue(SceneRepository.Screen.REEL))
                .subscribe(RxActions.act(
                    mSceneRepository.update(),
                    mLoggingService.logDismissThemeSelector()));
    }

    /**
     * The log runs in doOnNext before the scene update. It uses the loggingService argument, which
     * createSubscription fills with the field, so both are the same object there.
     */
    private Subscription handleFromLocalVideoScreen(Observable screenObservable, Contract.LoggingService loggingService) {
        return screenObservable
                .filter(RxFilters.isEquals(SceneRepository.Screen.LOCAL_VIDEO))
                .map(RxMappers.toValue(SceneRepository.Screen.REEL))
                .doOnNext(loggingService.logCancelLocalVideoImport())
                .subscribe(mSceneRepository.update());
    }

    private Subscription handleFromMusicScreen(Observable screenObservable) {
        return screenObservable
               .filter(RxFilters.isEquals(SceneRepository.Screen.SONG))
               .map(RxMappers.toValue(SceneRepository.Screen.REEL))
               .subscribe(mSceneRepository.update());
    }

    /**
     * flatMap opens a separate confirmation for each REEL press and keeps earlier ones subscribed.
     * Only values that pass RxFilters.identity() reach the log and endWithCancel.
     */
    private Subscription handleFromReelScreen(final Contract.ActivityView activityView,
                                     Observable screenObservable) {
        return screenObservable
                .filter(RxFilters.isEquals(SceneRepository.Screen.REEL))
                .flatMap(toConfirmationDialog(activityView))
                .doOnNext(mLoggingService.logCancelReel())
                .subscribe(activityView.endWithCancel());
    }

    /**
     * Unlike the direct handlers, the switch to LOCAL_VIDEO happens only after a confirmation
     * value passes the filter.
     */
    private Subscription handleFromUploadProgress(final Contract.ActivityView activityView,
                                         Observable screenObservable,
                                         Contract.LoggingService loggingService) {
        return screenObservable
              .filter(RxFilters.isEquals(SceneRepository.Screen.UPLOAD_PROGRESS))
              .flatMap(showUploadCancelationConfirmation(activityView, mSceneRepository.updatesObservable()))
              .doOnNext(loggingService.logCancelLocalVideoUpload())
              .map(RxMappers.toValue(SceneRepository.Screen.LOCAL_VIDEO))
              .subscribe(mSceneRepository.update());
    }

    private Subscription handleFromUserVideoScreen(final Observable screenObservable) {
        return screenObservable
               .filter(RxFilters.isEquals(SceneRepository.Screen.VIDEO))
               .map(RxMappers.toValue(SceneRepository.Screen.REEL))
               .subscribe(mSceneRepository.update());
    }

    /**
     * Watches the raw updates stream, not the shared back-key one. skip(1) drops the first update
     * seen after the dialog subscribes, so the second update ends the confirmation and any later
     * answer is ignored.
     */
    private rx.functions.Func1 showUploadCancelationConfirmation(final Contract.ActivityView activityView,
                                                     final Observable screenObservable) {
        return new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                return call((SceneRepository.Screen) o);
            }

            public Observable call(SceneRepository.Screen screen) {
                return activityView.showUploadCancelationConfirmation()
                        .filter(RxFilters.identity())
                        .takeUntil(screenObservable.skip(1));
            }
        };
    }

    private rx.functions.Func1 toConfirmationDialog(final Contract.ActivityView activityView) {
        return new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                return call((SceneRepository.Screen) o);
            }

            public Observable call(SceneRepository.Screen screen) {
                return activityView.showExitConfirmation().filter(RxFilters.identity());
            }
        };
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                                  final Contract.ActivityView activityView) {

        // toValue maps every press to the same updatesObservable().first() instance, which flatMap
        // subscribes to again for each press, so each press reads one fresh screen value. share()
        // gives the six handlers one upstream subscription instead of six.
        final Observable screenObservable = activityView.backKeyObservable()
                .flatMap(RxMappers.toValue(mSceneRepository.updatesObservable().first()))
                .share();

        // Unsubscribing the returned composite ends all six handlers, and with them the shared
        // back-key subscription.
        return new CompositeSubscription(
                handleFromReelScreen(activityView, screenObservable),
                handleFromUploadProgress(activityView, screenObservable, mLoggingService),
                handleFromLocalVideoScreen(screenObservable, mLoggingService),
                handleFromUserVideoScreen(screenObservable),
                handleFromMusicScreen(screenObservable),
                handleFromEditThemeScreen(screenObservable)
        );
    }
}
