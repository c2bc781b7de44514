/*
 * Loads the highlight themes from the injected HighlightServiceApi for the given local assets
 * directory and publishes them into the ThemeRepository. Each emitted value is stored as the theme
 * elements, and the fetched flag is then set to true. The load starts when createSubscription is
 * called and needs nothing from the view.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;
import com.elritec.logging.Hudlog;

import static com.pacoworks.rxactions.RxActions.act;

import java.io.File;

import rx.Subscription;

import rx.functions.Action1;

public class FetchThemesInteractor implements Contract.Interactor0 {

    private final ThemeRepository mThemeRepository;
    private final File mLocalAssetsDir;

    public FetchThemesInteractor(ThemeRepository themeRepository, File localAssetsDir) {
        this.mThemeRepository = themeRepository;
        mLocalAssetsDir = localAssetsDir;
    }

    /**
     * Errors are reported via Hudlog.reportException, and the stream then falls back to what
     * RxMappers.toEmptyObsOnError supplies, so a failure does not terminate with onError.
     */
    private Subscription loadThemes() {

        return Injections.get(HighlightServiceApi.class).getThemes(mLocalAssetsDir)
                .onErrorResumeNext((rx.functions.Func1) RxMappers.toEmptyObsOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Hudlog.reportException(throwable);
                    }
                }))
                .subscribe(act(mThemeRepository.elementsUpdate(), RxActions.mapBefore(RxMappers.toValue(true), mThemeRepository.themesFetchedUpdate())));
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator servicesLocator, Contract.ActivityView view) {
        return loadThemes();
    }
}
