/*
 * Handles adding a video from the device to the reel. Taps on a local video are split by their
 * upload restrictions. A video with none is previewed. A video with any restriction shows an alert
 * built from the most important one. Separately, the upload state stream from LocalVideoRepository
 * is observed on the main thread, and each result is dispatched to one of four actions: finished,
 * uploading, failure or idle. A finished upload appends the video to the reel, selects and opens
 * it, and switches the scene and timeline to the reel.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult;
import com.elritec.hudroid.reeleditor.model.view.LocalVideoUploadRestriction;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;
import com.elritec.hudroid.reeleditor.repositories.LocalVideoRepository;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository;

import org.javatuples.Triplet;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.EnumSet;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class LocalVideoAddInteractor implements Contract.Interactor1<Contract.AddLocalVideoView> {

    /**
     * These collaborators are handed to handleAddVideoState, which closes over them in the
     * finished action.
     */
    private final Contract.LoggingService mLoggingService;
    private final LocalVideoRepository mLocalVideoRepository;
    private final ReelRepository mReelRepository;
    private final SceneRepository mSceneRepository;
    private final TimelineRepository mTimelineRepository;

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator servicesLocator, Contract.ActivityView view, Contract.AddLocalVideoView addLocalVideoView) {
        // Three independent subscriptions: upload state, previewing allowed taps, and alerting on
        // restricted taps.
        return new CompositeSubscription(
                handleAddVideoState(view,
                        mReelRepository,
                        mSceneRepository,
                        mTimelineRepository,
                        servicesLocator.getMainThreadScheduler(),
                        mLocalVideoRepository.updatesAddVideoObservable(),
                        mLoggingService,
                        servicesLocator.getStringResources()),
                handlePreviewing(view, addLocalVideoView, servicesLocator.getMainThreadScheduler()),
                handleAlertWhenCantUpload(servicesLocator, view, addLocalVideoView, mLoggingService));
    }

    public LocalVideoAddInteractor(Contract.LoggingService loggingService, LocalVideoRepository localVideoRepository, ReelRepository reelRepository, SceneRepository sceneRepository, TimelineRepository timelineRepository) {
        mLoggingService = loggingService;
        mLocalVideoRepository = localVideoRepository;
        mReelRepository = reelRepository;
        mSceneRepository = sceneRepository;
        mTimelineRepository = timelineRepository;
    }

    /**
     * A video is uploadable only when its uploadRestrictions set is empty.
     */
    private Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, Boolean> canBeUploaded() {
        return new Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, Boolean>() {
            @Override
            public Boolean call(RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel> p) {
                return p.element.uploadRestrictions.isEmpty();
            }
        };
    }

    /**
     * Exact complement of canBeUploaded. handlePreviewing and handleAlertWhenCantUpload each
     * subscribe to getVideoTaps with one of the two filters, so every tap reaches exactly one of
     * them.
     */
    private Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, Boolean> cantBeUploaded() {
        return new Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, Boolean>() {
            @Override
            public Boolean call(RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel> p) {
                return !p.element.uploadRestrictions.isEmpty();
            }
        };
    }

    /**
     * The throwable's content is dropped and replaced by the generic error string for the snack.
     * The same value then goes to the failure log and to hiding the uploading indicator.
     */
    private Action1 failure(Contract.ActivityView view, Contract.StringsService stringsService, Contract.LoggingService loggingService) {
        return act(RxActions.mapBefore(new Func1<Throwable, String>() {
                                                    @Override
                                                    public String call(Throwable throwable) {
                                                        return stringsService.genericError();
                                                    }
                                                }, view.showErrorSnack()),
                loggingService.logFailLocalVideoUpload(),
                view.hideLocalVideoUploading());
    }

    /**
     * Runs once per finished result, with the uploaded video's view model as input.
     */
    private Action1 finished(final Contract.ActivityView activityView,
                                    final ReelRepository reelRepository,
                                    final SceneRepository sceneRepository,
                                    final TimelineRepository timelineRepository,
                                    final Contract.LoggingService loggingService) {
        return new Action1<ReelVideoViewModel>() {
            @Override
            public void call(ReelVideoViewModel viewModel) {
                Action1<Object> logCompleteLocalVideoImport = loggingService.logCompleteLocalVideoImport();
                logCompleteLocalVideoImport.call(null);

                Action1<Object> hideLocalVideoUploading = activityView.hideLocalVideoUploading();
                hideLocalVideoUploading.call(null);

                // The list returned by getCurrentElements is mutated in place and then pushed back
                // through elementsUpdate.
                List<ReelViewModel> viewModels = reelRepository.getCurrentElements();
                viewModels.add(viewModel);

                Action1<List<ReelViewModel>> updateReels = reelRepository.elementsUpdate();
                updateReels.call(viewModels);

                // Select and open the newly added element
                Action1<Integer> updateReelSelected = reelRepository.selectedUpdate();
                // The new element is last; with 3 existing elements the list grows to 4 and index
                // 3 is both selected and opened.
                updateReelSelected.call(viewModels.size() - 1);

                Action1<Integer> updateReelRowOpen = reelRepository.openUpdate();
                updateReelRowOpen.call(viewModels.size() - 1);

                // The scene and timeline switch only after the reel list and selection are
                // updated.
                sceneRepository.update().call(SceneRepository.Screen.REEL);
                timelineRepository.update().call(TimelineNavigation.REEL);
            }
        };
    }

    /**
     * Idle state just hides the uploading indicator.
     */
    private Action1 idle(Contract.ActivityView view) {
        return view.hideLocalVideoUploading();
    }

    /**
     * Only one restriction is reported, checked in this priority order: orientation, file type,
     * length. For example, {TOO_LONG, ORIENTATION_NOT_SUPPORTED} gives the portrait message. A set
     * matching none of the three keeps the empty title and uses the generic not-supported message.
     */
    private Func1<EnumSet<LocalVideoUploadRestriction>, Triplet> toAlertMsg(final Contract.ViewServicesLocator viewServicesLocator) {
        return new Func1<EnumSet<LocalVideoUploadRestriction>, Triplet>() {
            @Override
            public Triplet call(EnumSet<LocalVideoUploadRestriction> restrictions) {

                String title = "";
                String msg;

                Contract.StringsService stringsService = viewServicesLocator.getStringResources();

                if (restrictions.contains(LocalVideoUploadRestriction.ORIENTATION_NOT_SUPPORTED)) {
                    title = stringsService.portraitVideoNotSupportedTitle();
                    msg = stringsService.portraitVideoNotSupported();
                } else if (restrictions.contains(LocalVideoUploadRestriction.FILE_TYPE_NOT_SUPPORTED)) {
                    title = stringsService.videoFileTypeNotSupportedTitle();
                    msg = stringsService.videoFileTypeNotSupported();
                } else if (restrictions.contains(LocalVideoUploadRestriction.TOO_LONG)) {
                    title = stringsService.videoTooLongTitle();
                    msg = stringsService.videoTooLong();
                } else {
                    msg = stringsService.videoNotSupported();
                }

                // The third value is a string resource id, not a resolved string, unlike title and
                // msg.
                return Triplet.with(title, msg, R.string.highlight_premium_reel_got_it);
            }
        };
    }

    /**
     * Extracts the restriction set that toAlertMsg turns into alert text.
     */
    private Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, EnumSet<LocalVideoUploadRestriction>> toRestrictions() {
        return new Func1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>, EnumSet<LocalVideoUploadRestriction>>() {
            @Override
            public EnumSet<LocalVideoUploadRestriction> call(RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel> p) {
                return p.element.uploadRestrictions;
            }
        };
    }

    /**
     * Uploading state shows the uploading indicator.
     */
    private Action1 uploading(Contract.ActivityView view) {
        return view.showLocalVideoUploading();
    }

    /**
     * The four actions are built anew for each result and passed to continued in the order
     * finished, uploading, failure, idle. The result decides which of them runs.
     */
    public Subscription handleAddVideoState(final Contract.ActivityView activityView,
                                             final ReelRepository reelRepository,
                                             final SceneRepository sceneRepository,
                                             final TimelineRepository timelineRepository,
                                             Scheduler mainThreadScheduler,
                                             Observable<AddLocalVideoResult> obs,
                                             final Contract.LoggingService loggingService,
                                             final Contract.StringsService stringsService) {
        return obs.observeOn(mainThreadScheduler).subscribe(new Action1<AddLocalVideoResult>() {
            @Override
            public void call(AddLocalVideoResult addLocalVideoResult) {
                addLocalVideoResult.continued(
                        createFinishedAction(LocalVideoAddInteractor.this, activityView, reelRepository, sceneRepository, timelineRepository, loggingService),
                        createUploadingAction(LocalVideoAddInteractor.this, activityView),
                        createFailureAction(LocalVideoAddInteractor.this, activityView, stringsService, loggingService),
                        createIdleAction(LocalVideoAddInteractor.this, activityView)
                );
            }
        });
    }

    /**
     * Restricted taps are logged as failed imports, then turned into a (title, message, button)
     * triplet for showAlert on the main thread.
     */
    public Subscription handleAlertWhenCantUpload(Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView activityView, Contract.AddLocalVideoView view, Contract.LoggingService loggingService) {
        return view.getVideoTaps().filter(cantBeUploaded())
                                  .map(toRestrictions())
                                  .observeOn(viewServicesLocator.getMainThreadScheduler())
                                  .doOnNext(loggingService.logFailLocalVideoImport())
                                  .subscribe(RxActions.mapBefore(toAlertMsg(viewServicesLocator), activityView.showAlert()));
    }

    /**
     * Taps with no restrictions go straight to previewLocalVideo on the main thread.
     */
    public Subscription handlePreviewing(Contract.ActivityView activityView, Contract.AddLocalVideoView view, Scheduler mainThreadScheduler) {
        return view.getVideoTaps().filter(canBeUploaded())
                                  .observeOn(mainThreadScheduler)
                                  .subscribe(activityView.previewLocalVideo());
    }

    /**
     * These static factories only delegate to the matching private instance method of parent.
     */
    public static Action1 createFailureAction(LocalVideoAddInteractor parent, Contract.ActivityView view, Contract.StringsService stringsService, Contract.LoggingService loggingService) {
        return parent.failure(view, stringsService, loggingService);
    }

    public static Action1 createFinishedAction(LocalVideoAddInteractor parent,
                                                          Contract.ActivityView activityView,
                                                          ReelRepository reelRepository,
                                                          SceneRepository sceneRepository,
                                                             TimelineRepository timelineRepository,
                                                             Contract.LoggingService loggingService) {
        return parent.finished(activityView, reelRepository, sceneRepository, timelineRepository, loggingService);
    }

    public static Action1 createIdleAction(LocalVideoAddInteractor parent, Contract.ActivityView view) {
        return parent.idle(view);
    }

    public static Action1 createUploadingAction(LocalVideoAddInteractor parent, Contract.ActivityView view) {
        return parent.uploading(view);
    }
}
