/*
 * Turns screen changes published by SceneRepository into view commands. Six independent
 * subscriptions to the repository's updates each react to only one Screen value and run a combined
 * action on the main-thread scheduler. Moving to the video, song, local video, upload progress or
 * theme screens pauses the media player and asks the add menu or theme view to open that screen.
 * Returning to REEL ends the add-video, add-music and theme views instead. Every screen except
 * LOCAL_VIDEO and EDIT_THEME also dismisses the upload-restrictions snack; opening the theme
 * selector is logged.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import com.pacoworks.rxactions.RxActions;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SceneNavigationInteractor implements
        Contract.Interactor6<Contract.AddMenuView, Contract.AddLocalVideoView, Contract.AddVideoView, Contract.AddMusicView, Contract.MediaPlayerView, Contract.EditThemeView> {
    /**
     * Source of Screen values; each callScreen below subscribes to it separately.
     */
    final SceneRepository mSceneRepository;
    final Contract.LoggingService mLoggingService;

    /**
     * A Screen value with no callScreen entry here causes no view action.
     */
    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, final Contract.ActivityView activityView, final Contract.AddMenuView addMenuView,
                                           final Contract.AddLocalVideoView addLocalVideoView, final Contract.AddVideoView addRemoteVideoView,
                                           final Contract.AddMusicView addMusicView, final Contract.MediaPlayerView mediaPlayerView, final Contract.EditThemeView editThemeView) {

        // Each entry combines several view actions into one Action1 with RxActions.act, so one
        // matching update triggers all of them.
        return new CompositeSubscription(
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.VIDEO,
                        RxActions.act(mediaPlayerView.pause(), activityView.dismissUploadVideoRestrictionsSnackIfUp(), addMenuView.requestVideoScreen()),
                        viewServicesLocator.getMainThreadScheduler()),
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.SONG,
                        RxActions.act(mediaPlayerView.pause(), activityView.dismissUploadVideoRestrictionsSnackIfUp(), addMenuView.requestSongScreen()),
                        viewServicesLocator.getMainThreadScheduler()),
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.REEL,
                        RxActions.act(
                                addLocalVideoView.end(),
                                addRemoteVideoView.end(),
                                addMusicView.end(),
                                editThemeView.end(),
                                activityView.dismissUploadVideoRestrictionsSnackIfUp()
                        ), viewServicesLocator.getMainThreadScheduler()),
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.LOCAL_VIDEO,
                        RxActions.act(mediaPlayerView.pause(), addMenuView.requestLocalVideoScreen()),
                        viewServicesLocator.getMainThreadScheduler()),
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.UPLOAD_PROGRESS,
                        RxActions.act(mediaPlayerView.pause(), activityView.dismissUploadVideoRestrictionsSnackIfUp()),
                        viewServicesLocator.getMainThreadScheduler()),
                callScreen(mSceneRepository.updatesObservable(),
                        SceneRepository.Screen.EDIT_THEME,
                        RxActions.act(mediaPlayerView.pause(), editThemeView.requestEditThemeScreen(), mLoggingService.logOpenThemeSelector()),
                        viewServicesLocator.getMainThreadScheduler())
        );
    }


    public SceneNavigationInteractor(SceneRepository sceneRepository, Contract.LoggingService loggingService) {
        mSceneRepository = sceneRepository;
        mLoggingService = loggingService;
    }


    /**
     * Filters the updates down to values equal to the given screen, then hops to the main-thread
     * scheduler so the view calls run on the UI thread. The raw types mean onScreen receives the
     * matching Screen value itself.
     */
    private Subscription callScreen(final Observable updates, final SceneRepository.Screen screen,
                                    final Action1 onScreen, final Scheduler mainThreadScheduler) {

        return updates.filter(RxFilters.isEquals(screen)).observeOn(mainThreadScheduler).subscribe(onScreen);
    }

}
