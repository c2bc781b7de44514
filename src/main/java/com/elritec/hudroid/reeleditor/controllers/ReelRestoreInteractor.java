/*
 * Loads the reel being edited from the highlights API and seeds the editor repositories from it.
 * Creating the subscription starts the request for the reel id given at construction, owned by the
 * current user. The single response is mapped into reel elements, songs, title and theme type, and
 * the reel and soundtrack selection and open positions are reset. If the request fails, the error
 * is logged and the activity ends with a result carrying the reel id and a load-error string. The
 * stream then completes without emitting.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.ModelMappers;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;
import com.elritec.hudroid.reeleditor.repositories.TitleRepository;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscription;

public class ReelRestoreInteractor implements Contract.Interactor1<Contract.ReelTimelineView> {

    private final ReelRepository mReelRepository;
    private final SoundtrackRepository mSoundtrackRepository;
    private final TitleRepository mTitleRepository;
    private final ThemeRepository mThemeRepository;

    private final User mUser;
    /**
     * Handed to the mapper that turns the response into reel elements.
     */
    private final List<TeamViewModel> mTeamViewModelList;
    private final String mInitialReelId;

    public ReelRestoreInteractor(ReelRepository reelRepository, SoundtrackRepository soundtrackRepository, TitleRepository titleRepository, ThemeRepository themeRepository, User user, List<TeamViewModel> teamViewModelList, String reelId) {
        mReelRepository = reelRepository;
        mSoundtrackRepository = soundtrackRepository;
        mTitleRepository = titleRepository;
        mThemeRepository = themeRepository;
        mUser = user;
        mTeamViewModelList = teamViewModelList;
        mInitialReelId = reelId;
    }

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, Contract.ReelTimelineView reelTimelineView) {
        // Wrapping the load in a CompositeSubscription gives the caller one handle that cancels
        // the pending request.
        return new CompositeSubscription(handleLoad(viewLocator, viewServicesLocator, mInitialReelId));
    }

    /**
     * Ignores the Throwable; the result pair is built only from result code 0, the reel id and the
     * error string, with the last two arguments null.
     */
    private static rx.functions.Func1<Throwable, org.javatuples.Pair> toCancelledResultCodeAndIntent(final String reelId, final String errorCode) {
        return new rx.functions.Func1<Throwable, org.javatuples.Pair>() {
            @Override
            public org.javatuples.Pair call(Throwable throwable) {
                return IntentUtility.toResultCodeAndMapForReelIntent(0, reelId, errorCode, null, null);
            }
        };
    }

    /**
     * Ignores the DTO and reads the soundtrack repository's current list at call time: -1 when it
     * is empty, 0 otherwise. In handleLoad it is listed after the songs elementsUpdate, so when
     * act runs its actions in order, it sees the songs from the same response.
     */
    private static rx.functions.Func1<HighlightReelDto, Integer> toInitialSongPosition(final SoundtrackRepository soundtrackRepository) {
        return new rx.functions.Func1<HighlightReelDto, Integer>() {
            @Override
            public Integer call(HighlightReelDto highlightReelDto) {

                List<?> listElements = soundtrackRepository.getCurrentElements();
                return listElements.isEmpty() ? -1 : 0;
            }
        };
    }

    private Subscription handleLoad(Contract.ActivityView viewLocator, Contract.ViewServicesLocator viewServicesLocator, String reelId) {
        // act hands the one response to each listed action; reel selection and open are set to 0
        // regardless of how many elements the reel has.
        return getReelViewModels(viewLocator, viewServicesLocator.getStringResources(), HighlightOwnerType.User, mUser.userId, reelId)
                .subscribe(act(
                        RxActions.mapBefore(ModelMappers.fromReelDtoToReelViewModel(mTeamViewModelList), mReelRepository.elementsUpdate()),
                        RxActions.mapBefore(ModelMappers.fromReelDtoToSongViewModel(), mSoundtrackRepository.elementsUpdate()),
                        RxActions.mapBefore(ModelMappers.fromReelDtoToTitle(), mTitleRepository.update()),
                        RxActions.mapBefore(ModelMappers.fromReelDtoToThemeType(), mThemeRepository.selectedTypeUpdate()),
                        RxActions.mapBefore(RxMappers.<HighlightReelDto, Integer>toValue(0), mReelRepository.selectedUpdate()),
                        RxActions.mapBefore(RxMappers.<HighlightReelDto, Integer>toValue(0), mReelRepository.openUpdate()),
                        RxActions.mapBefore(toInitialSongPosition(mSoundtrackRepository), mSoundtrackRepository.selectedUpdate()),
                        RxActions.mapBefore(toInitialSongPosition(mSoundtrackRepository), mSoundtrackRepository.openUpdate())
                ));
    }

    public Observable<HighlightReelDto> getReelViewModels(final Contract.ActivityView viewLocator, Contract.StringsService stringsService, HighlightOwnerType ownerType, String ownerId, final String reelId) {

        // onErrorResumeNext with empty() turns a failed request into plain completion, so
        // subscribers never see onError. Before that, the two doOnError steps log the error and
        // end the activity with the cancelled result.
        return RxNetworkRequest.toObservable(Injections.get(HighlightsApiClient.class).getPremiumHighlightV3(ownerType, ownerId, reelId, true))
                .doOnError(RxLogcat.<HighlightReelDto>logErrorRx1(ClassExtensionsKt.callerId(this, "getReelViewModels")))
                .doOnError(RxActions.mapBefore(toCancelledResultCodeAndIntent(reelId, stringsService.loadReelError()), viewLocator.endWithResultAndData()))
                .onErrorResumeNext(Observable.<HighlightReelDto>empty());
    }
}
