/*
 * Turns save clicks in the reel editor into a create or an edit request, and reports progress
 * through SaveRequestStateRepository. Whether a reel id was supplied decides, once at subscription
 * time, which pipeline runs. For each click, the current title, theme type, element list and
 * soundtrack are read and validated into a Quartet. A valid Quartet marks the state loading, while
 * a failed check stores an error state and drops that click. After a short delay the Quartet goes
 * to the reel service: a failure stores a generic error, and a result marks the save successful.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.models.reeleditor.server.v2.PremiumReelDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.exceptions.InvalidReelException;
import com.elritec.hudroid.reeleditor.model.exceptions.InvalidTitleException;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.SaveRequestState;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SaveRequestStateRepository;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;
import com.elritec.hudroid.reeleditor.repositories.TitleRepository;
import com.elritec.hudroid.reeleditor.ui.Lifecycle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;

import com.pacoworks.rxtuples.RxTuples;

import org.javatuples.Quartet;

/**
 * Interactor to handle interactions for saving a reel.
 */
public class SaveReelInteractor implements Contract.Interactor1<Contract.SaveReelView> {

    final TitleRepository mTitleRepository;
    final ThemeRepository mThemeRepository;
    final ReelRepository mReelRepository;
    final SoundtrackRepository mSoundtrackRepository;
    final SaveRequestStateRepository mSaveRequestStateRepository;
    final Contract.LoggingService mLoggingService;
    /**
     * A non-empty value means an existing reel is being edited; the same id is sent with edit
     * requests and used as the success id for edits.
     */
    final String mExistingReelId;

    public SaveReelInteractor(TitleRepository titleRepository, ThemeRepository themeRepository,
                              ReelRepository reelRepository, SoundtrackRepository soundtrackRepository,
                              SaveRequestStateRepository saveRequestStateRepository, Contract.LoggingService loggingService,
                              String existingReelId) {
        mTitleRepository = titleRepository;
        mThemeRepository = themeRepository;
        mReelRepository = reelRepository;
        mSoundtrackRepository = soundtrackRepository;
        mSaveRequestStateRepository = saveRequestStateRepository;
        mLoggingService = loggingService;
        mExistingReelId = existingReelId;
    }

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator,
                                           final Contract.ActivityView activityView,
                                           final Contract.SaveReelView saveReelView) {
        // Chosen once, so the returned subscription handles only create clicks or only edit clicks
        // for its whole life.
        if (StringUtils.isNotEmpty(mExistingReelId)) {
            return handleClicksForEdit(activityView,
                            saveReelView,
                            mTitleRepository,
                            mReelRepository,
                            mSoundtrackRepository,
                            mSaveRequestStateRepository,
                            viewServicesLocator.getPremiumReelService(),
                            viewServicesLocator.getStringResources(),
                            mExistingReelId,
                            viewServicesLocator.getMainThreadScheduler());
        } else {
            return handleClicksForCreate(activityView,
                            saveReelView,
                            mTitleRepository,
                            mReelRepository,
                            mSoundtrackRepository,
                            mSaveRequestStateRepository,
                            viewServicesLocator.getPremiumReelService(),
                            viewServicesLocator.getStringResources(),
                            mExistingReelId,
                            viewServicesLocator.getMainThreadScheduler());
        }
    }

    /**
     * Create flow: the reel DTO returned by the service is turned into a success state that
     * carries the new reel's id.
     */
    public Subscription handleClicksForCreate(Contract.ActivityView activityView,
                                              Contract.SaveReelView saveReelView,
                                              TitleRepository titleRepository,
                                              ReelRepository reelRepository,
                                              SoundtrackRepository soundtrackRepository,
                                              final SaveRequestStateRepository saveRequestStateRepository,
                                              Contract.ReelService reelService,
                                              Contract.StringsService viewStringsService,
                                              final String existingReelId,
                                              final Scheduler mainScheduler) {
        return saveReelView.saveObservable()
                .takeUntil(activityView.lifecycleObservable().filter(RxFilters.isEquals(Lifecycle.PAUSE)))
                .flatMap(toValidData(viewStringsService, titleRepository, reelRepository, soundtrackRepository, saveRequestStateRepository))
                .flatMap(toCreateRequest(saveRequestStateRepository, reelService, viewStringsService, mainScheduler))
                .doOnNext(mLoggingService.logSaveReel())
                .map(new Func1<PremiumReelDto, SaveRequestState>() {
                    public SaveRequestState call(PremiumReelDto reel) {
                        return SaveRequestState.success(reel.getReelId());
                    }
                })
                .subscribe(saveRequestStateRepository.update());
    }

    /**
     * Edit flow: follows the create flow, but sends existingReelId with the request and logs with
     * it.
     */
    public Subscription handleClicksForEdit(Contract.ActivityView activityView,
                                            Contract.SaveReelView saveReelView,
                                            TitleRepository titleRepository,
                                            ReelRepository reelRepository,
                                            SoundtrackRepository soundtrackRepository,
                                            final SaveRequestStateRepository saveRequestStateRepository,
                                            Contract.ReelService reelService,
                                            final Contract.StringsService stringsService,
                                            final String existingReelId,
                                            final Scheduler mainScheduler) {
        return saveReelView.saveObservable()
                .takeUntil(activityView.lifecycleObservable().filter(RxFilters.isEquals(Lifecycle.PAUSE)))
                .flatMap(toValidData(stringsService, titleRepository, reelRepository, soundtrackRepository, saveRequestStateRepository))
                .flatMap(toEditRequest(saveRequestStateRepository, reelService, stringsService, existingReelId, mainScheduler))
                .doOnNext(mLoggingService.logEditReel(existingReelId))
                .subscribe(RxActions.mapBefore(RxMappers.toValue(SaveRequestState.success(existingReelId)), mSaveRequestStateRepository.update()));
    }

    /**
     * The click value is ignored; its arrival only triggers a read of the four sources.
     */
    private <T> Func1<T, Observable<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>>> toValidData(final Contract.StringsService stringsService,
                                                              final TitleRepository titleRepository,
                                                              final ReelRepository reelRepository,
                                                              final SoundtrackRepository soundtrackRepository,
                                                              final SaveRequestStateRepository saveRequestStateRepository) {
        return new Func1<T, Observable<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>>>() {
            @Override
            public Observable<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>> call(T ignored) {
                // zip waits for one value from each source. Each repository stream contributes
                // only its first value after the click, and a failed title or reel check errors
                // the whole zip.
                return Observable
                        .zip(
                                titleRepository
                                        .updatesObservable()
                                        .first()
                                        .flatMap(validateTitle(stringsService)),
                                Observable.just(mThemeRepository.getCurrentSelectedElement().type),
                                reelRepository
                                        .elementsUpdatesObservable()
                                        .first()
                                        .flatMap(validateReel(stringsService)),
                                soundtrackRepository
                                        .elementsUpdatesObservable()
                                        .first()
                                        .flatMap(validateSoundtrack()),
                                RxTuples.<String, Integer, List<ReelViewModel>, List<SongViewModel>>toQuartet())
                        .doOnNext(RxActions.mapBefore(RxMappers.toValue(SaveRequestState.loading()), saveRequestStateRepository.update()))
                        .doOnError(RxActions.mapBefore(toValidateErrorState(), saveRequestStateRepository.update()))
                        .doOnError(RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "toValidData")))
                        .onErrorResumeNext(Observable.<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>>empty())
                        .delay(400, TimeUnit.MILLISECONDS);
            }
        };
    }

    private Func1<Throwable, SaveRequestState> toValidateErrorState() {
        return new Func1<Throwable, SaveRequestState>() {
            public SaveRequestState call(Throwable throwable) {
                return SaveRequestState.error(throwable);
            }
        };
    }

    /**
     * Static forwarder to toValidateErrorState on the given instance.
     */
    public static Func1<Throwable, SaveRequestState> validateErrorStateFor(SaveReelInteractor interactor) {
        return interactor.toValidateErrorState();
    }

    private Func1<String, Observable<String>> validateTitle(final Contract.StringsService stringsService) {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String title) {
                // An empty title fails with InvalidTitleException carrying the localized message;
                // a non-empty title passes through unchanged.
                return StringUtils.isNotEmpty(title) ? Observable.just(title) : Observable.<String>error(new InvalidTitleException(stringsService.invalidTitle()));
            }
        };
    }

    private Func1<List<SongViewModel>, Observable<List<SongViewModel>>> validateSoundtrack() {
        return new Func1<List<SongViewModel>, Observable<List<SongViewModel>>>() {
            @Override
            public Observable<List<SongViewModel>> call(List<SongViewModel> songViewModel) {
                // Accepts any song list as it is, including an empty one.
                return Observable.just(songViewModel);
            }
        };
    }


    private Func1<List<ReelViewModel>, Observable<List<ReelViewModel>>> validateReel(final Contract.StringsService stringsService) {
        return new Func1<List<ReelViewModel>, Observable<List<ReelViewModel>>>() {
            @Override
            public Observable<List<ReelViewModel>> call(List<ReelViewModel> reels) {
                // An empty element list fails with InvalidReelException carrying the localized
                // message; any non-empty list passes.
                return reels.isEmpty() ? Observable.<List<ReelViewModel>>error(new InvalidReelException(stringsService.invalidReel())) : Observable.just(reels);
            }
        };
    }

    private Func1<Throwable, SaveRequestState> toRequestErrorState(final Contract.StringsService stringResources) {
        return new Func1<Throwable, SaveRequestState>() {
            public SaveRequestState call(Throwable throwable) {
                // The request's own throwable is dropped and replaced by a generic localized
                // message, so the stored state never carries the service's error.
                return SaveRequestState.error(new RuntimeException(stringResources.genericError()));
            }
        };
    }

    public static Func1<Throwable, SaveRequestState> requestErrorStateFor(SaveReelInteractor interactor, Contract.StringsService service) {
        return interactor.toRequestErrorState(service);
    }

    /**
     * The returned function runs once per validated click, and a failed request ends only that
     * click's inner observable, not later clicks.
     */
    private Func1<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>, Observable<PremiumReelDto>> toCreateRequest(final SaveRequestStateRepository saveRequestStateRepository,
                                                                           final Contract.ReelService reelService,
                                                                           final Contract.StringsService stringsService,
                                                                           final Scheduler mainScheduler) {
        return new Func1<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>, Observable<PremiumReelDto>>() {
            public Observable<PremiumReelDto> call(Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>> reelRequest) {
                // Results move to the main scheduler before any state update. On failure a generic
                // error state is stored and the error is swallowed, so no DTO is emitted and no
                // success is recorded.
                return reelService
                        .requestReelCreation(reelRequest)
                        .observeOn(mainScheduler)
                        .doOnError(RxActions.mapBefore(requestErrorStateFor(SaveReelInteractor.this, stringsService), saveRequestStateRepository.update()))
                        .onErrorResumeNext(Observable.<PremiumReelDto>empty());
            }
        };
    }

    private Func1<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>, Observable<PremiumReelDto>> toEditRequest(final SaveRequestStateRepository saveRequestStateRepository,
                                                                         final Contract.ReelService reelService,
                                                                         final Contract.StringsService stringsService,
                                                                         final String existingReelId,
                                                                         final Scheduler mainScheduler) {
        return new Func1<Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>>, Observable<PremiumReelDto>>() {
            public Observable<PremiumReelDto> call(Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>> reelRequest) {
                // Works like the create request, but targets the existing reel id.
                return reelService
                        .requestReelEdit(existingReelId, reelRequest)
                        .observeOn(mainScheduler)
                        .doOnError(RxActions.mapBefore(requestErrorStateFor(SaveReelInteractor.this, stringsService), saveRequestStateRepository.update()))
                        .onErrorResumeNext(Observable.<PremiumReelDto>empty());
            }
        };
    }

    /**
     * Static forwarder to validateSoundtrack on the given instance.
     */
    public static Func1<List<SongViewModel>, Observable<List<SongViewModel>>> validateSoundtrackFor(SaveReelInteractor interactor) {
        return interactor.validateSoundtrack();
    }

    /**
     * Static forwarder to validateTitle on the given instance.
     */
    public static Func1<String, Observable<String>> validateTitleFor(SaveReelInteractor interactor, Contract.StringsService service) {
        return interactor.validateTitle(service);
    }

    /**
     * Static forwarder to validateReel on the given instance.
     */
    public static Func1<List<ReelViewModel>, Observable<List<ReelViewModel>>> validateReelFor(SaveReelInteractor interactor, Contract.StringsService service) {
        return interactor.validateReel(service);
    }
}
