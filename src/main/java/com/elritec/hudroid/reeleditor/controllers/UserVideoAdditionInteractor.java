/*
 * Drives the add-videos screen: it lists the user's videos that are not yet in the reel, lets taps
 * toggle them in a selection set, and on save inserts the selected videos into the reel. The
 * selection set in the user video repository is the shared state. Taps rewrite it, the add button
 * and the view's highlighted items follow it, and it is reset whenever the scene leaves the VIDEO
 * screen. Saving takes one snapshot of the selection, the reel elements and the reel's selected
 * index, inserts the videos just after that index, and then moves both the scene and the timeline
 * to REEL.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository;
import com.elritec.hudroid.reeleditor.repositories.UserVideoRepository;

import org.javatuples.Triplet;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

import rx.Scheduler;
import rx.Subscription;

import rx.functions.Func1;
import rx.functions.Func3;

public class UserVideoAdditionInteractor implements Contract.Interactor1<Contract.AddVideoView> {

    final UserVideoRepository mUserVideoRepository;
    final ReelRepository mReelRepository;
    final TimelineRepository mTimelineRepository;
    final SceneRepository mSceneRepository;
    final Contract.LoggingService mLoggingService;

    public UserVideoAdditionInteractor(UserVideoRepository userVideoRepository,
                                       ReelRepository reelRepository,
                                       TimelineRepository timelineRepository,
                                       SceneRepository sceneRepository,
                                       Contract.LoggingService loggingService) {
        mUserVideoRepository = userVideoRepository;
        mReelRepository = reelRepository;
        mTimelineRepository = timelineRepository;
        mSceneRepository = sceneRepository;
        mLoggingService = loggingService;
    }

    @Override
    public Subscription createSubscription(
            Contract.ViewServicesLocator viewServicesLocator,
            Contract.ActivityView activityView,
            Contract.AddVideoView addVideoView) {
        return new CompositeSubscription(
                handleVideoChanges(addVideoView, mUserVideoRepository.videosObservableMinusReelVideos(), viewServicesLocator.getMainThreadScheduler()),
                handleSelectionChanges(addVideoView, mUserVideoRepository, viewServicesLocator.getMainThreadScheduler()),
                handleLeaveScreen(mSceneRepository),
                handleSave(addVideoView, mSceneRepository, mTimelineRepository, mLoggingService),
                handleTaps(addVideoView, mUserVideoRepository),
                handleAddActive(addVideoView, mUserVideoRepository)
        );
    }

    /**
     * Two subscriptions on the same selection stream split it by emptiness. A non-empty set passes
     * its size to the enableAdd action (three videos give 3), and an empty set triggers
     * disableAdd. Neither subscription switches to the main-thread scheduler.
     */
    private Subscription handleAddActive(Contract.AddVideoView addVideoView, final UserVideoRepository userVideoRepository) {
        return new CompositeSubscription(
                userVideoRepository.selectedObservable()
                        .filter(RxFilters.isCollectionNotEmpty())
                        .map(RxMappers.collectionToSize())
                        .subscribe(addVideoView.enableAdd()),
                userVideoRepository.selectedObservable()
                        .filter(RxFilters.isCollectionEmpty())
                        .subscribe(addVideoView.disableAdd())
        );
    }

    /**
     * Any scene other than VIDEO empties the selection, so returning to the screen starts with
     * nothing selected.
     */
    private Subscription handleLeaveScreen(SceneRepository sceneRepository) {
        return sceneRepository.updatesObservable()
                .filter(RxFilters.isNotEquals(SceneRepository.Screen.VIDEO))
                .subscribe(clearSelected());
    }

    /**
     * Each save click becomes one updated reel list. The doOnNext steps run in order for that
     * list: first the list is stored in the reel repository, then the selection moves to its last
     * element. Only after both does the subscriber switch the scene and the timeline to REEL.
     */
    private Subscription handleSave(Contract.AddVideoView addVideoView, final SceneRepository sceneRepository, final TimelineRepository timelineRepository, final Contract.LoggingService loggingService) {
        return addVideoView.saveClicks()
                .flatMap(toLatestSelectedList(loggingService))
                .doOnNext(mReelRepository.elementsUpdate())
                .doOnNext(selectAndOpenLastElementIfRequired())
                .subscribe(act(
                        RxActions.mapBefore(RxMappers.toValue(SceneRepository.Screen.REEL),
                                sceneRepository.update()),
                        RxActions.mapBefore(RxMappers.toValue(TimelineNavigation.REEL),
                                timelineRepository.update())));

    }

    private Subscription handleSelectionChanges(Contract.AddVideoView addVideoView, UserVideoRepository userVideoRepository, Scheduler mainThreadScheduler) {
        return userVideoRepository.selectedObservable()
                .observeOn(mainThreadScheduler)
                .subscribe(addVideoView.swapSelected());
    }

    /**
     * Taps on videos with an empty path are ignored. concatMap handles the remaining taps one at a
     * time, in arrival order. Each tap reads a single current selection through first(), toggles
     * the tapped video in it and writes the set back.
     */
    private Subscription handleTaps(Contract.AddVideoView addVideoView, final UserVideoRepository userVideoRepository) {
        return addVideoView.getVideoTaps()
                .filter(new Func1<RxBaseRecyclerAdapter.Position<ReelVideoViewModel>, Boolean>() {
                    @Override
                    public Boolean call(RxBaseRecyclerAdapter.Position<ReelVideoViewModel> tap) {
                        return StringUtils.isNotEmpty(tap.element.path);
                    }
                }).concatMap(new Func1<RxBaseRecyclerAdapter.Position<ReelVideoViewModel>, rx.Observable>() {
                    @Override
                    public rx.Observable call(RxBaseRecyclerAdapter.Position<ReelVideoViewModel> tap) {
                        return userVideoRepository
                                .selectedObservable()
                                .first()
                                .map(toggleVideoSelection(UserVideoAdditionInteractor.this, tap.element));
                    }
                })
                .subscribe(userVideoRepository.updateSelected());
    }

    /**
     * Static entry point that delegates to the interactor's private addOrRemovePosition for the
     * given video.
     */
    public static Func1 toggleVideoSelection(
            final UserVideoAdditionInteractor stateInteractor, final ReelVideoViewModel video) {
        return stateInteractor.addOrRemovePosition(video);
    }

    /**
     * Changes the given set in place and returns that same instance. A video already present is
     * removed; otherwise it is added.
     */
    private Func1<Set<ReelViewModel>, Set<ReelViewModel>> addOrRemovePosition(final ReelVideoViewModel video) {
        return new Func1<Set<ReelViewModel>, Set<ReelViewModel>>() {
            @Override
            public Set<ReelViewModel> call(Set<ReelViewModel> selected) {
                if (selected.contains(video)) {
                    selected.remove(video);
                } else {
                    selected.add(video);
                }
                return selected;
            }
        };
    }

    /**
     * Each time the scene becomes VIDEO, flatMap subscribes to the given list stream, and its
     * lists are swapped into the adapter on the main thread.
     */
    private Subscription handleVideoChanges(Contract.AddVideoView addVideoView, rx.Observable<List<ReelViewModel>> userVideoViewModelObservable, Scheduler mainThreadScheduler) {
        return mSceneRepository.updatesObservable()
                .filter(RxFilters.isEquals(SceneRepository.Screen.VIDEO))
                .flatMap(RxMappers.toValue(userVideoViewModelObservable))
                .observeOn(mainThreadScheduler)
                .subscribe(addVideoView.swapAdapter());
    }

    private rx.functions.Action1 selectAndOpenLastElementIfRequired() {
        // if existing element selected is not the last element
        // select it
        return RxActions.conditionalAction(new Func1<List<ReelViewModel>, Boolean>() {
                                     @Override
                                     public Boolean call(List<ReelViewModel> elements) {
                                         return mReelRepository.getCurrentSelected() != elements.size() - 1;
                                     }
                                 },
                RxActions.mapBefore(
                        new Func1<List<ReelViewModel>, Integer>() {
                            @Override
                            public Integer call(List<ReelViewModel> elements) {
                                return elements.size() - 1;
                            }
                        },
                        act(mReelRepository.selectedUpdate(),
                                mReelRepository.openUpdate())));
    }

    /**
     * Ignores the incoming scene value and writes a fresh, empty LinkedHashSet. Because that set
     * keeps insertion order, later toggles preserve tap order for appendSelectedToReelList.
     */
    private rx.functions.Action1 clearSelected() {
        return RxActions.mapBefore(new Func1<Object, Set<ReelViewModel>>() {
            @Override
            public Set<ReelViewModel> call(Object o) {
                return new LinkedHashSet<>();
            }
        }, mUserVideoRepository.updateSelected());
    }


    /**
     * Each zipped source takes only its first value, so a click yields exactly one snapshot of the
     * selection, the reel list and the reel's selected index. The snapshot is logged and then
     * turned into the new reel list.
     */
    private Func1<Void, rx.Observable> toLatestSelectedList(final Contract.LoggingService loggingService) {
        return new Func1<Void, rx.Observable>() {
            @Override
            public rx.Observable call(Void v) {
                return rx.Observable.zip(
                        mUserVideoRepository.selectedObservable().first(),
                        mReelRepository.elementsUpdatesObservable().first(),
                        mReelRepository.selectedUpdatesObservable().first(),
                        zipLatestStateOf(UserVideoAdditionInteractor.this))
                        .doOnNext(loggingService.logAddVideos())
                        .map(appendSelectedVideos(UserVideoAdditionInteractor.this));

            }
        };
    }

    public static Func1 appendSelectedVideos(UserVideoAdditionInteractor interactor) {
        return interactor.appendSelectedToReelList();
    }

    /**
     * Inserts the selected videos as one block, starting at the index from zipLatestState and
     * advancing after each one so they keep the set's iteration order. For example, the list
     * [A,B,C] with index 2 and selection {X,Y} becomes [A,B,X,Y,C]. The emitted list itself is
     * changed and returned.
     */
    private Func1<Triplet, List<ReelViewModel>> appendSelectedToReelList() {
        return new Func1<Triplet, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(Triplet moveChange) {
                Set<ReelViewModel> added = (Set<ReelViewModel>) moveChange.getValue0();
                List<ReelViewModel> list = (List<ReelViewModel>) moveChange.getValue1();
                int currentIndex = (Integer) moveChange.getValue2();
                for (ReelViewModel element : added) {
                    list.add(currentIndex, element);
                    currentIndex += 1;
                }
                return list;
            }
        };
    }

    public static Func3 zipLatestStateOf(UserVideoAdditionInteractor interactor) {
        return interactor.zipLatestState();
    }

    /**
     * Computes the insertion point as one past the reel's selected index, then bounds it. For
     * example, a selection of 1 in a list of 4 gives 2, and a selection of -1 gives 0. A result
     * above the list size becomes size - 1.
     */
    private Func3 zipLatestState() {
        return new Func3<Set<ReelViewModel>, List<ReelViewModel>, Integer, Triplet>() {
            @Override
            public Triplet call(Set<ReelViewModel> selected, List<ReelViewModel> list, Integer selectedIndex) {
                int currentIndex = selectedIndex + 1;
                if (currentIndex > list.size()) {
                    currentIndex = list.size() - 1;
                }
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                return Triplet.with(selected, list, currentIndex);
            }
        };
    }
}
