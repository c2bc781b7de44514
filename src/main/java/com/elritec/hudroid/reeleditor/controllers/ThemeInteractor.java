/*
 * Binds the theme panel to the theme repository and routes its edit taps to the scene repository.
 * createSubscription starts three independent streams and bundles them into one
 * CompositeSubscription, so unsubscribing it stops all of them. The streams that touch the view
 * first switch to the main-thread scheduler from the view services locator. The edit-tap stream
 * only writes to the scene repository and does not switch.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;

import static com.pacoworks.rxactions.RxActions.act;

import rx.subscriptions.CompositeSubscription;

import rx.Scheduler;
import rx.Subscription;

import rx.functions.Func1;

public class ThemeInteractor implements Contract.Interactor2<Contract.ThemeView, Contract.MediaPlayerView> {

    final ThemeRepository mThemeRepository;
    final SceneRepository mSceneRepository;

    public ThemeInteractor(ThemeRepository themeRepository,
                           SceneRepository sceneRepository) {
        mThemeRepository = themeRepository;
        mSceneRepository = sceneRepository;
    }

    @Override
    public Subscription createSubscription(
            Contract.ViewServicesLocator viewServicesLocator,
            Contract.ActivityView activityView,
            Contract.ThemeView themeView,
            Contract.MediaPlayerView mediaPlayerView) {
        return new CompositeSubscription(
                handleThemesFetched(themeView, viewServicesLocator.getMainThreadScheduler()),
                handleThemeChanges(themeView, viewServicesLocator.getMainThreadScheduler()),
                handleEditTaps(themeView)
        );
    }

    /**
     * Each edit tap becomes the EDIT_THEME screen value, which is written to the scene repository.
     */
    private Subscription handleEditTaps(Contract.ThemeView themeView) {
        return themeView.editObservable()
                .map(RxMappers.toValue(SceneRepository.Screen.EDIT_THEME))
                .subscribe(mSceneRepository.update());
    }

    /**
     * Pushes each new selected theme to the view. distinctUntilChanged drops consecutive repeats,
     * so the view is not reset with the same model.
     */
    private Subscription handleThemeChanges(Contract.ThemeView themeView, Scheduler mainThreadScheduler) {
        return mThemeRepository.selectedElementObservable()
                .distinctUntilChanged()
                .observeOn(mainThreadScheduler)
                .subscribe(themeView.setTheme());
    }

    /**
     * On each fetch event the emitted value is ignored and replaced by the repository's current
     * selected element, so the view gets the selection rather than the fetched data. The same
     * model then sets the theme and, mapped to true, makes the view visible.
     */
    private Subscription handleThemesFetched(Contract.ThemeView themeView, Scheduler mainThreadScheduler) {
        return mThemeRepository.themesFetched()
                .map(toSelectedThemeViewModel())
                .distinctUntilChanged()
                .observeOn(mainThreadScheduler)
                .subscribe(act(
                        themeView.setTheme(),
                        RxActions.mapBefore(RxMappers.toValue(true),
                                themeView.showView())));
    }

    /**
     * Generic in T so it can map any event type. It reads the repository when each event arrives,
     * not when the function is built.
     */
    private <T> Func1<T, ThemeViewModel> toSelectedThemeViewModel() {
        return new Func1<T, ThemeViewModel>() {
            @Override
            public ThemeViewModel call(T t1) {
                return mThemeRepository.getCurrentSelectedElement();
            }
        };
    }

}
