package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;

import gk.a_2;

import ir.l_2;

import java.util.List;

import lx.b_2;

import uw.i_2;
import uw.m_2;

import vq.w_2;

import zw.f_2;

/**
 * Opening the screen and tapping themes set the user-selected theme type. Only Done commits it
 * through selectedTypeUpdate and returns to REEL.
 */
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

    /**
     * Disabled themes are left out before the list reaches swapAdapter.
     */
    private m_2 updateThemes(final Contract.EditThemeView editThemeView) {
        return this.mThemeRepository
                .elementsUpdatesObservable()
                .Y(toValidEnabledThemes())
                .F0(editThemeView.swapAdapter());
    }

    /**
     * On entering EDIT_THEME, the view is set to the repository's current selected type and
     * centred, and that type is copied into the user-selected type as the starting point.
     */
    private m_2 initSelectedTheme(final Contract.EditThemeView editThemeView) {
        return this.mSceneRepository
                .updatesObservable()
                .z()
                .I(RxFilters.isEquals(SceneRepository.Screen.EDIT_THEME))
                .Y(toSelectedThemeType())
                .F0(a_2.c(
                        editThemeView.selectTheme(),
                        editThemeView.jumpToCenter(),
                        this.mThemeRepository.userSelectedTypeUpdate()));
    }

    /**
     * Ignores the incoming Screen and reads getCurrentSelectedType() at each emission, not when
     * the stream is built.
     */
    private f_2 toSelectedThemeType() {
        return new f_2() {
            @Override
            public Object call(Object o) {
                return mThemeRepository.getCurrentSelectedType();
            }
        };
    }

    /**
     * Keeps the highlighted theme in step with committed selection changes from any source.
     */
    private m_2 updateSelectedTheme(final Contract.EditThemeView editThemeView) {
        return mThemeRepository.selectedTypeUpdatesObservable().F0(editThemeView.selectTheme());
    }

    private f_2 toValidEnabledThemes() {
        return new f_2() {
            @Override
            public Object call(Object o) {
                return call((List) o);
            }

            public List<ThemeViewModel> call(List<ThemeViewModel> themeViewModels) {
                return w_2.V(themeViewModels, new l_2() {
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

    private zw.b_2 updateToReelScene() {
        return RxActions.mapBefore(new f_2() {
            @Override
            public Object call(Object o) {
                return call((Integer) o);
            }

            // The tap value itself is ignored, and any Done tap maps to REEL. The bridge throws
            // ClassCastException if the value is not an Integer.
            public SceneRepository.Screen call(Integer integer) {
                return SceneRepository.Screen.REEL;
            }
        }, this.mSceneRepository.update());
    }

    private m_2 handleDoneTaps(final Contract.EditThemeView editThemeView) {
        return editThemeView.getDoneTaps().F0(
                a_2.c(
                        updateToReelScene(),
                        this.mThemeRepository.selectedTypeUpdate(),
                        mLoggingService.logDismissThemeSelector()));
    }

    /**
     * Only theme taps pass through d0 with the locator's main-thread scheduler; no other stream in
     * this class does.
     */
    private m_2 handleThemeTaps(final Contract.EditThemeView editThemeView, final i_2 mainThreadScheduler) {
        return editThemeView.getThemeTaps().d0(mainThreadScheduler).F0(
                a_2.d(
                        editThemeView.selectTheme(),
                        editThemeView.moveToCenter(),
                        mThemeRepository.userSelectedTypeUpdate(),
                        mLoggingService.logThemeSelected()));
    }

    @Override
    public m_2 createSubscription(Contract.ViewServicesLocator viewServicesLocator,
                Contract.ActivityView activityView, Contract.EditThemeView editThemeView) {
        return new b_2(
                updateThemes(editThemeView),
                initSelectedTheme(editThemeView),
                updateSelectedTheme(editThemeView),
                handleThemeTaps(editThemeView, viewServicesLocator.getMainThreadScheduler()),
                handleDoneTaps(editThemeView));
    }
}
