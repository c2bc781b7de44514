/*
 * Routes taps on reel timeline items by element type. Video clips open the highlight editor with a
 * config built from the current user, the selected theme and the clip. The edited clip then
 * replaces the original at the tapped index in the current reel list, which is pushed back to
 * ReelRepository on the main thread. Local pictures and slides only show a tip alert, both with
 * the cantEditSlide message. Each branch first logs the tapped element with its index, and all
 * three subscriptions are bundled so one unsubscribe ends them together.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter.Position;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.ModelMappers;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import java.io.File;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

import rx.functions.Func2;

public class ReelEditInteractor implements Contract.Interactor3<Contract.ReelTimelineView, Contract.HighlightEditorView, Contract.MediaPlayerView> {

    private final ReelRepository mReelRepository;
    private final ThemeRepository mThemeRepository;
    /**
     * Combined with the selected theme and the clip into the triplet that the highlight editor
     * config mapper consumes.
     */
    private final User mUser;
    private final Contract.LoggingService mLoggingService;
    /**
     * Directory handed to the model mapper that builds the highlight editor config.
     */
    private final File mLocalAssetsDir;

    public ReelEditInteractor(ReelRepository reelRepository, ThemeRepository themeRepository, User user, Contract.LoggingService loggingService, final File localAssetsDir) {
        mReelRepository = reelRepository;
        mThemeRepository = themeRepository;
        mUser = user;
        mLoggingService = loggingService;
        mLocalAssetsDir = localAssetsDir;
    }

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, final Contract.ReelTimelineView reelTimelineView, final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView) {

        // Holds the three per-type pipelines; returning it lets the caller cancel all of them at
        // once.
        CompositeSubscription disposables = new CompositeSubscription();

        // share() lets the three filtered branches reuse one upstream subscription to getEditTaps
        // instead of subscribing three times.
        Observable<Position<ReelViewModel>> oEditTaps = reelTimelineView
                .getEditTaps()
                .share();

        //Video editing
        disposables.add(oEditTaps
                .filter(viewModelIsOfType(ReelVideoViewModel.class))
                .doOnNext(RxActions.<Position<ReelViewModel>, Pair<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditClip()))
                .flatMap(toEditVideoReel(highlightEditorView, mediaPlayerView, mReelRepository))
                .observeOn(viewServicesLocator.getMainThreadScheduler())
                .subscribe(mReelRepository.elementsUpdate()));

        //Show help for local pictures
        disposables.add(oEditTaps
                .filter(viewModelIsOfType(ReelLocalPictureViewModel.class))
                .doOnNext(RxActions.<Position<ReelViewModel>, Pair<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditLocalPhoto()))
                .map(RxMappers.<Position<ReelViewModel>, String>toValue(viewServicesLocator.getStringResources().cantEditSlide()))
                .subscribe(viewLocator.showTipAlert()));

        //Show help for slides
        disposables.add(oEditTaps
                .filter(viewModelIsOfType(ReelSlideViewModel.class))
                .doOnNext(RxActions.<Position<ReelViewModel>, Pair<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditSlide()))
                .map(RxMappers.<Position<ReelViewModel>, String>toValue(viewServicesLocator.getStringResources().cantEditSlide()))
                .subscribe(viewLocator.showTipAlert()));

        // Unsubscribing this composite disposes all three branches, and with share() the upstream
        // tap subscription ends once no branch remains.
        return disposables;
    }

    /**
     * Packs the tapped element and its index into a Pair for the logging service.
     */
    private <T> rx.functions.Func1<Position<ReelViewModel>, Pair<ReelViewModel, Integer>> mapForLog() {
        return new rx.functions.Func1<Position<ReelViewModel>, Pair<ReelViewModel, Integer>>() {
            @Override
            public Pair<ReelViewModel, Integer> call(Position<ReelViewModel> p) {
                return Pair.with(p.element, p.position);
            }
        };
    }

    /**
     * Uses Class.isInstance, so subclasses of clazz also match and a null element never does.
     */
    private rx.functions.Func1<Position<ReelViewModel>, Boolean> viewModelIsOfType(final Class clazz) {
        return new rx.functions.Func1<Position<ReelViewModel>, Boolean>() {
            @Override
            public Boolean call(Position<ReelViewModel> reelViewModelPosition) {
                return clazz.isInstance(reelViewModelPosition.element);
            }
        };
    }

    private rx.functions.Func1<Position<ReelViewModel>, Observable<List<ReelViewModel>>> toEditVideoReel(final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView, final ReelRepository reelRepository) {
        return new rx.functions.Func1<Position<ReelViewModel>, Observable<List<ReelViewModel>>>() {
            @Override
            public Observable<List<ReelViewModel>> call(final Position<ReelViewModel> reelViewModelPosition) {

                // ofType narrows the tapped element to a ReelVideoViewModel and yields an empty
                // stream for any other type. The clip is then mapped to (user, theme, clip) and
                // turned into the editor config by ModelMappers with the local assets directory.
                return Observable.just(reelViewModelPosition.element).ofType(ReelVideoViewModel.class)
                        .map(toReelViewVideoModelInfo())
                        .map(ModelMappers.fromReelViewModelInfoToHighlightEditorConfig(mLocalAssetsDir))
                        .flatMap(toLatestList(reelViewModelPosition, highlightEditorView, mediaPlayerView, reelRepository));
            }
        };
    }

    /**
     * Reads the theme repository's selected element on each call, so the config reflects the theme
     * selected when the tap happens.
     */
    private rx.functions.Func1<ReelVideoViewModel, Triplet<User, ThemeViewModel, ReelVideoViewModel>> toReelViewVideoModelInfo() {
        return new rx.functions.Func1<ReelVideoViewModel, Triplet<User, ThemeViewModel, ReelVideoViewModel>>() {
            @Override
            public Triplet<User, ThemeViewModel, ReelVideoViewModel> call(ReelVideoViewModel reelVideoViewModel) {
                ThemeViewModel themeViewModel = mThemeRepository.getCurrentSelectedElement();
                return Triplet.with(mUser, themeViewModel, reelVideoViewModel);
            }
        };
    }

    /**
     * The editor's result enables client-side preview on the media player and is zipped with a
     * one-item stream of the original clip, so only the first editor result is used. It is then
     * mapped back to a ReelViewModel, which replaces the entry at the tapped index in the
     * repository's current list. Errors raised inside this stream are logged and replaced by the
     * repository's current list. That covers an index beyond the list, so such a failure leaves
     * the reel unchanged and does not end the tap stream.
     */
    private rx.functions.Func1<Pair<ReelVideoViewModel, HighlightEditorConfig>, Observable<List<ReelViewModel>>> toLatestList(final Position<ReelViewModel> reelViewModelPosition, final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView, final ReelRepository reelRepository) {
        return new rx.functions.Func1<Pair<ReelVideoViewModel, HighlightEditorConfig>, Observable<List<ReelViewModel>>>() {

            @Override
            public Observable<List<ReelViewModel>> call(Pair<ReelVideoViewModel, HighlightEditorConfig> reelViewModelIntegerItemChange) {

                return highlightEditorView.requestEdit(reelViewModelIntegerItemChange.getValue1())
                        .doOnNext(RxActions.<HighlightEditorConfig, Boolean>mapBefore(RxMappers.<HighlightEditorConfig, Boolean>toValue(true), mediaPlayerView.setClientSidePreviewEnabled()))
                        .zipWith(Observable.just((ReelVideoViewModel) reelViewModelIntegerItemChange.getValue0()), toPairInverted())
                        .map(ModelMappers.<Pair<ReelVideoViewModel, HighlightEditorConfig>>fromHighlightEditorConfigToReelViewModel())
                        .zipWith(reelRepository.elementsUpdatesObservable().first(), replaceInList(reelViewModelPosition.position))
                        .doOnError(RxLogcat.<List<ReelViewModel>>logErrorRx1(ClassExtensionsKt.callerId(this, "toLatestList")))
                        .onErrorResumeNext(reelRepository.elementsUpdatesObservable().first());
            }
        };
    }

    /**
     * Swaps the zip order into (clip, config), the pair shape that
     * fromHighlightEditorConfigToReelViewModel is typed for.
     */
    private Func2<HighlightEditorConfig, ReelVideoViewModel, Pair<ReelVideoViewModel, HighlightEditorConfig>> toPairInverted() {
        return new Func2<HighlightEditorConfig, ReelVideoViewModel, Pair<ReelVideoViewModel, HighlightEditorConfig>>() {
            @Override
            public Pair<ReelVideoViewModel, HighlightEditorConfig> call(HighlightEditorConfig config, ReelVideoViewModel reelVideo) {
                return Pair.with(reelVideo, config);
            }
        };
    }

    /**
     * Writes the edited element at the tapped index into the list received from the repository and
     * returns that same list instance. Example: editing index 2 of [A,B,C,D] yields [A,B,C',D]. An
     * index at or beyond the size throws IndexOutOfBoundsException, which toLatestList catches.
     */
    private Func2<ReelViewModel, List<ReelViewModel>, List<ReelViewModel>> replaceInList(final int position) {
        return new Func2<ReelViewModel, List<ReelViewModel>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(ReelViewModel first, List<ReelViewModel> list) {
                list.set(position, first);
                return list;
            }
        };
    }

    private rx.functions.Func1<Position<ReelViewModel>, Observable<String>> toEditSlideReel(final Contract.StringsService stringsService) {
        return new rx.functions.Func1<Position<ReelViewModel>, Observable<String>>() {
            @Override
            public Observable<String> call(Position<ReelViewModel> reelViewModelPosition) {
                return Observable.just(reelViewModelPosition.element)
                        .ofType(ReelSlideViewModel.class)
                        .map(RxMappers.<ReelSlideViewModel, String>toValue(stringsService.cantEditSlide()));
            }
        };
    }
}
