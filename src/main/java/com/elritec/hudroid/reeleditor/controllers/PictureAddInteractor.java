/*
 * Turns each picture the user adds into a new reel element and pushes the updated reel. Every
 * AddPictureResult from the view is processed and copied by the image service using the current
 * theme elements. The result is then inserted next to the currently selected element in a copy of
 * the current reel list. If nothing is selected, index 0 is selected and opened. The new list goes
 * to ReelRepository and the timeline switches to the reel view. A failure shows a generic error
 * snack and the stream resubscribes, so later additions still work.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class PictureAddInteractor implements Contract.Interactor1<Contract.AddPictureView> {

    private final ReelRepository mReelRepository;
    private final TimelineRepository mTimelineRepository;
    private final ThemeRepository mThemeRepository;
    private final Contract.LoggingService mLoggingService;

    public PictureAddInteractor(ReelRepository reelRepository, TimelineRepository timelineRepository,
                                ThemeRepository themeRepository, Contract.LoggingService loggingService) {
        mReelRepository = reelRepository;
        mTimelineRepository = timelineRepository;
        mThemeRepository = themeRepository;
        mLoggingService = loggingService;
    }

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, Contract.AddPictureView addPictureView) {
        // The snack step comes after observeOn, so it touches the view on the main thread and
        // receives the generic error string in place of the Throwable. retry then resubscribes to
        // pictureAddedObservable, so a failed picture is dropped while later ones are still
        // handled. selectAndOpenFirstElementIfRequired runs before act hands the same list to
        // elementsUpdate and goToReelTimeline.
        return addPictureView.pictureAddedObservable()
                .flatMap(new Func1<AddPictureResult, rx.Observable<ReelLocalPictureViewModel>>() {
                    @Override
                    public rx.Observable<ReelLocalPictureViewModel> call(AddPictureResult addPictureResult) {

                        // Theme elements are read when each picture arrives, so a theme change
                        // between additions affects only later pictures.
                        List<ThemeViewModel> listElements = mThemeRepository.getCurrentElements();
                        return viewServicesLocator.getImageService()
                                .processAndCopyPicture(
                                        listElements,
                                        4L,
                                        addPictureResult);
                    }
                })
                .doOnError(RxLogcat.<ReelLocalPictureViewModel>logErrorRx1(ClassExtensionsKt.callerId(this, "createSubscription")))
                .observeOn(viewServicesLocator.getMainThreadScheduler())
                .doOnError(RxActions.mapBefore(RxMappers.toValue(viewServicesLocator.getStringResources().genericError()), viewLocator.showErrorSnack()))
                .retry()
                .flatMap(toLatestReel())
                .doOnNext(selectAndOpenFirstElementIfRequired())
                .subscribe(act(mReelRepository.elementsUpdate(), goToReelTimeline()));
    }

    private Func1<ReelLocalPictureViewModel, rx.Observable<List<ReelViewModel>>> toLatestReel() {
        return new Func1<ReelLocalPictureViewModel, rx.Observable<List<ReelViewModel>>>() {
            @Override
            public rx.Observable<List<ReelViewModel>> call(final ReelLocalPictureViewModel pictureViewModel) {

                // first() takes only the current value of each repository stream, so zip emits one
                // (elements, selected) pair and completes instead of reacting to later reel
                // updates.
                return rx.Observable.zip(
                        mReelRepository.elementsUpdatesObservable().first(),
                        mReelRepository.selectedUpdatesObservable().first(), com.pacoworks.rxtuples.RxTuples.<List<ReelViewModel>, Integer>toPair())
                        .doOnNext(mLoggingService.logAddPictures(Collections.singletonList(pictureViewModel)))
                        .map(toComposedList(pictureViewModel));
            }
        };
    }

    /**
     * Inserts the picture into a copy of the list, so the list received from the repository is not
     * modified. A negative selection counts as 0, and the selection must not exceed the list size
     * or add() throws IndexOutOfBoundsException.
     */
    private Func1<org.javatuples.Pair<List<ReelViewModel>, Integer>, List<ReelViewModel>> toComposedList(final ReelLocalPictureViewModel reelPictureViewModel) {
        return new Func1<org.javatuples.Pair<List<ReelViewModel>, Integer>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(org.javatuples.Pair<List<ReelViewModel>, Integer> reelViewModelsAndPositionChange) {
                List<ReelViewModel> reelViewModels = new ArrayList<>(reelViewModelsAndPositionChange.getValue0());
                Integer selectedPosition = reelViewModelsAndPositionChange.getValue1() > 0 ? reelViewModelsAndPositionChange.getValue1() : 0;
                // Example: a list of 3 with selection 1 inserts at 2. Selection -1 on an empty
                // list gives 0, because 1 <= 0 fails. Selection 3 on a list of 3 appends at index
                // 3.
                Integer position = (selectedPosition + 1 <= reelViewModels.size() ? selectedPosition + 1 : selectedPosition);
                reelViewModels.add(position, reelPictureViewModel);
                return reelViewModels;
            }
        };
    }

    /**
     * Ignores the list and sends TimelineNavigation.REEL to the timeline repository each time it
     * is called.
     */
    private Action1<List<ReelViewModel>> goToReelTimeline() {
        return RxActions.<List<ReelViewModel>, TimelineNavigation>mapBefore(RxMappers.<List<ReelViewModel>, TimelineNavigation>toValue(TimelineNavigation.REEL), mTimelineRepository.update());
    }

    /**
     * Only when the reel repository reports a negative selection, maps the list to 0 and passes it
     * to both selectedUpdate and openUpdate; otherwise nothing happens.
     */
    private Action1<List<ReelViewModel>> selectAndOpenFirstElementIfRequired() {
        return RxActions.conditionalAction(new Func1<List<ReelViewModel>, Boolean>() {
            @Override
            public Boolean call(List<ReelViewModel> reelViewModels) {
                return mReelRepository.getCurrentSelected() < 0 ? true : false;
            }
        }, RxActions.<List<ReelViewModel>, Integer>mapBefore(RxMappers.<List<ReelViewModel>, Integer>toValue(0), act(mReelRepository.selectedUpdate(), mReelRepository.openUpdate())));
    }
}
