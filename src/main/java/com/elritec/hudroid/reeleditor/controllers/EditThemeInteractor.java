/*
 * Keeps the theme editor view in step with the theme and scene repositories and turns its taps
 * into theme selections. createSubscription combines five streams. The enabled theme list goes to
 * the view's adapter. Entering the EDIT_THEME screen selects and centres the current theme, and
 * selected-type updates reselect it. Theme taps select, centre and record a user choice, while
 * done taps return to REEL and commit the selection.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;

import static com.pacoworks.rxactions.RxActions.act;

import kotlin.jvm.functions.Function1;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Scheduler;
import rx.Subscription;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

public class EditThemeInteractor implements Contract.Interactor1<Contract.EditThemeView> {

    final ThemeRepository mThemeRepository;
    final SceneRepository mSceneRepository;
    final Contract.LoggingService mLoggingService;

    public EditThemeInteractor(ThemeRepository themeRepository, SceneRepository sceneRepository,
                               Contract.LoggingService loggingService) {
        mThemeRepository = themeRepository;
        mSceneRepository = sceneRepository;
        mLoggingService = loggingService;
    }

    private Subscription updateThemes(final Contract.EditThemeView editThemeView) {
        return this.mThemeRepository
                .elementsUpdatesObservable()
                .map(toValidEnabledThemes())
                .subscribe(editThemeView.swapAdapter());
    }

    /**
     * distinctUntilChanged lets only changes of screen through, so the sequence REEL, EDIT_THEME,
     * EDIT_THEME, REEL, EDIT_THEME selects the theme twice. The screen value is then dropped and
     * replaced by the repository's current selected type.
     */
    private Subscription initSelectedTheme(final Contract.EditThemeView editThemeView) {
        return this.mSceneRepository
                .updatesObservable()
                .distinctUntilChanged()
                .filter(RxFilters.isEquals(SceneRepository.Screen.EDIT_THEME))
                .map(toSelectedThemeType())
                .subscribe(act(
                        editThemeView.selectTheme(),
                        editThemeView.jumpToCenter(),
                        this.mThemeRepository.userSelectedTypeUpdate()));
    }

    private Func1 toSelectedThemeType() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return mThemeRepository.getCurrentSelectedType();
            }
        };
    }

    /**
     * Each emission of selectedTypeUpdatesObservable reselects that type in the view, without
     * centring it.
     */
    private Subscription updateSelectedTheme(final Contract.EditThemeView editThemeView) {
        return mThemeRepository.selectedTypeUpdatesObservable().subscribe(editThemeView.selectTheme());
    }

    /**
     * Example: three themes with the second one disabled give a two-item list, kept in its
     * original order, to swapAdapter.
     */
    private Func1 toValidEnabledThemes() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((List) o);
            }

            public List<ThemeViewModel> call(List<ThemeViewModel> themeViewModels) {
                return CollectionsKt.filter(themeViewModels, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        return invoke((ThemeViewModel) o);
                    }

                    public Boolean invoke(ThemeViewModel themeViewModel) {
                        return !themeViewModel.isDisabled;
                    }
                });
            }
        };
    }

    /**
     * Each tap value is cast to Integer and replaced by REEL before the scene update, so a
     * done-tap value that is not an Integer throws ClassCastException.
     */
    private rx.functions.Action1 updateToReelScene() {
        return RxActions.mapBefore(new Func1() {
            @Override
            public Object call(Object o) {
                return call((Integer) o);
            }

            public SceneRepository.Screen call(Integer integer) {
                return SceneRepository.Screen.REEL;
            }
        }, this.mSceneRepository.update());
    }

    /**
     * act hands each done tap to the scene update, to selectedTypeUpdate and to the log, so the
     * same tap value reaches all three.
     */
    private Subscription handleDoneTaps(final Contract.EditThemeView editThemeView) {
        return editThemeView.getDoneTaps().subscribe(
                act(
                        updateToReelScene(),
                        this.mThemeRepository.selectedTypeUpdate(),
                        mLoggingService.logDismissThemeSelector()));
    }

    /**
     * Only theme taps pass through observeOn with the locator's main-thread scheduler; no other stream in
     * this class does.
     */
    private Subscription handleThemeTaps(final Contract.EditThemeView editThemeView, final Scheduler mainThreadScheduler) {
        return editThemeView.getThemeTaps().observeOn(mainThreadScheduler).subscribe(
                act(
                        editThemeView.selectTheme(),
                        editThemeView.moveToCenter(),
                        mThemeRepository.userSelectedTypeUpdate(),
                        mLoggingService.logThemeSelected()));
    }

    /**
     * The five streams are subscribed in argument order. Only the theme-tap stream uses the
     * locator, for its main-thread scheduler.
     */
    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                Contract.ActivityView activityView, Contract.EditThemeView editThemeView) {
        return new CompositeSubscription(
                updateThemes(editThemeView),
                initSelectedTheme(editThemeView),
                updateSelectedTheme(editThemeView),
                handleThemeTaps(editThemeView, viewServicesLocator.getMainThreadScheduler()),
                handleDoneTaps(editThemeView));
    }
}
