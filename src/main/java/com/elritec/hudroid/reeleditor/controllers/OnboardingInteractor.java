/*
 * Shows the themes onboarding tooltip the first time the reel holds a video, and logs when it is
 * shown and when it is dismissed. The reel elements stream is checked for any server or local
 * video element. Only the first match is kept, and the activity's oneTimeShot for the themes
 * tooltip id decides whether it may still be shown. Only a true answer leads to a log entry and
 * the view's onboard action.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;

import rx.functions.Func1;

public class OnboardingInteractor implements Contract.Interactor1<Contract.ThemeView> {

    /**
     * The id given to oneTimeShot, which decides whether the tooltip may be shown.
     */
    private static final String TOOLTIP_THEMES = "tooltip_highlight_themes";
    private final Contract.LoggingService mLoggingService;
    private final ReelRepository mReelRepository;

    public OnboardingInteractor(Contract.LoggingService loggingService, ReelRepository reelRepository) {
        mLoggingService = loggingService;
        mReelRepository = reelRepository;
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator servicesLocator, Contract.ActivityView activityView, Contract.ThemeView view) {
        CompositeSubscription sub = new CompositeSubscription();
        sub.add(highlightThemesTooltipSubscription(activityView, view));
        sub.add(highlightThemesTooltipDismissedSubscription(view));
        return sub;
    }

    /**
     * Every dismissal of the onboarding prompt is logged, independent of whether it was shown
     * through this interactor.
     */
    private Subscription highlightThemesTooltipDismissedSubscription(Contract.ThemeView view) {
        return view.onboardDismissed()
                .subscribe(mLoggingService.logDismissThemePrompt());
    }

    private Subscription highlightThemesTooltipSubscription(Contract.ActivityView activityView, Contract.ThemeView view) {
        // Shows the themes tooltip once, as soon as the reel contains a video
        return mReelRepository.elementsUpdatesObservable()
                .filter(new Func1<List<ReelViewModel>, Boolean>() {
                    @Override
                    public Boolean call(List<ReelViewModel> reelViewModels) {
                        return Iterables.tryFind(reelViewModels, new Predicate<ReelViewModel>() {
                            @Override
                            public boolean apply(ReelViewModel input) {
                                return input instanceof ReelVideoViewModel ||
                                        input instanceof ReelLocalVideoViewModel;
                            }
                        }).isPresent();
                    }
                })
                .take(1)
                .flatMap(this.mapOneTimeShot(activityView, TOOLTIP_THEMES))
                .filter(RxFilters.isEquals(true))
                .map(RxMappers.toUnit())
                .doOnNext(mLoggingService.logViewThemePrompt())
                .subscribe(view.onboard());
    }

    /**
     * Ignores the incoming value and returns the activity's oneTimeShot stream for id.
     */
    private static <T> Func1<T, Observable<Boolean>> mapOneTimeShot(final Contract.ActivityView view, final String id) {
        return new Func1<T, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(T t) {
                return view.oneTimeShot(id);
            }
        };
    }
}
