/*
 * Turns taps on the reel timeline into repository updates. A tap on an item selects its position
 * and also toggles whether it is open, by comparing it with the repository's current open
 * position. A delete tap reads the current element list, drops the tapped element, pauses playback
 * and lets the view animate the removal. After a delay it writes a clamped position as both
 * selected and open, then writes the new list. Selection, open position and elements all live in
 * the shared ReelRepository, which these pipelines read with first() and write through its update
 * actions.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;


import com.pacoworks.rxtuples.RxTuples;

import org.javatuples.Pair;

/**
 * Interactor to handle interactions with the timeline
 */
public class ReelTapInteractor implements Contract.Interactor2<Contract.ReelTimelineView, Contract.MediaPlayerView> {
    /**
     * Milliseconds the delete pipeline waits after asking the view to remove an item before it
     * publishes the new list, which gives the removal animation time to run.
     */
    private static final int DELETE_ANIMATION_DELAY = 500;

    final ReelRepository mReelRepository;
    final Contract.LoggingService mLoggingService;

    public ReelTapInteractor(ReelRepository reelRepository, Contract.LoggingService loggingService) {
        mReelRepository = reelRepository;
        mLoggingService = loggingService;
    }

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator,
                                           final Contract.ActivityView activityView,
                                           final Contract.ReelTimelineView reelTimelineView,
                                           final Contract.MediaPlayerView mediaPlayerView) {
        // This one tap stream feeds both the select and the open pipelines, so it is subscribed to
        // twice.
        Observable<RxBaseRecyclerAdapter.Position<ReelViewModel>> openSelectObservable = reelTimelineView.getReelTaps();

        return new CompositeSubscription(
                handleSelect(openSelectObservable, mReelRepository),
                handleOpen(openSelectObservable, mReelRepository),
                handleDelete(reelTimelineView,
                        reelTimelineView.getDeleteTaps(),
                        mReelRepository,
                        mediaPlayerView,
                        viewServicesLocator.getMainThreadScheduler(),
                        mLoggingService)
        );
    }

    private Subscription handleSelect(Observable<RxBaseRecyclerAdapter.Position<ReelViewModel>> openSelectObservable,
                                      final ReelRepository reelRepository) {
        // Tapped positions are merged with the repository's own selection updates and written
        // back. distinctUntilChanged stops the same value from being written twice in a row, so a
        // position the repository echoes after a write is not fed in again.
        return openSelectObservable.map(toPosition())
                .mergeWith(reelRepository.selectedUpdatesObservable())
                .distinctUntilChanged()
                .subscribe(reelRepository.selectedUpdate());
    }

    private Subscription handleOpen(Observable<RxBaseRecyclerAdapter.Position<ReelViewModel>> openSelectObservable,
                                    final ReelRepository reelRepository) {
        // Each tapped position is paired with the open position at that moment and mapped to the
        // new open value. Tapping the item that is already open closes it (-1), and any other tap
        // opens the tapped item: with 2 open, tapping 2 yields -1 and tapping 4 yields 4.
        return openSelectObservable.map(toPosition())
                .flatMap(toLatestFromTo(reelRepository))
                .map(new Func1<Pair, Integer>() {
                    public Integer call(Pair from) {
                        // value0 is the tapped position and value1 is the currently open one, in
                        // the order toLatestFromTo builds the pair.
                        int fromId = (Integer) from.getValue0();
                        int toId = (Integer) from.getValue1();
                        return fromId == toId ? -1 : fromId;
                    }
                })
                .subscribe(reelRepository.openUpdate());
    }

    private Subscription handleDelete(final Contract.ReelTimelineView reelTimelineView,
                                      Observable<RxBaseRecyclerAdapter.Position<ReelViewModel>> deleteTaps,
                                      final ReelRepository reelRepository,
                                      final Contract.MediaPlayerView mediaPlayerView,
                                      final Scheduler mainThreadScheduler,
                                      final Contract.LoggingService loggingService) {
        // concatMap runs each delete tap's pipeline in turn, so a second delete starts only after
        // the first has written its list back.
        return deleteTaps
                .concatMap(new Func1<RxBaseRecyclerAdapter.Position<ReelViewModel>, Observable<List<ReelViewModel>>>() {
                    public Observable<List<ReelViewModel>> call(RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition) {
                        return deleteInListFor(ReelTapInteractor.this, reelViewModelPosition, reelRepository,
                                loggingService, reelTimelineView, mediaPlayerView, mainThreadScheduler);
                    }
                })
                .subscribe(mReelRepository.elementsUpdate());
    }

    private Func1<RxBaseRecyclerAdapter.Position<ReelViewModel>, Integer> toPosition() {
        return new Func1<RxBaseRecyclerAdapter.Position<ReelViewModel>, Integer>() {
            public Integer call(RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition) {
                return reelViewModelPosition.position;
            }
        };
    }

    /**
     * Emits exactly one Pair of (tapped position, open position) by zipping with first() of the
     * open stream, so only the open value at tap time counts.
     */
    private Func1<Integer, Observable<Pair>> toLatestFromTo(final ReelRepository reelRepository) {
        return new Func1<Integer, Observable<Pair>>() {
            public Observable<Pair> call(final Integer toId) {
                return Observable
                        .just(toId)
                        .zipWith(reelRepository.openUpdatesObservable().first(), RxTuples.toPair());
            }
        };
    }

    /**
     * Pairs the filtered list, which no longer holds the element, with the tapped position for the
     * view's deleteElement action.
     */
    private Func1<List<ReelViewModel>, Pair> toDeletePosition(
            final RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition) {
        return new Func1<List<ReelViewModel>, Pair>() {
            public Pair call(List<ReelViewModel> elements) {
                return Pair.with(elements, reelViewModelPosition.position);
            }
        };
    }

    /**
     * Builds the same pairing for the log call, but it is applied to the list read before
     * filtering, so the logged list still holds the element.
     */
    private Func1<List<ReelViewModel>, Pair> toLogPosition(
            final RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition) {
        return new Func1<List<ReelViewModel>, Pair>() {
            public Pair call(List<ReelViewModel> elements) {
                return Pair.with(elements, reelViewModelPosition.position);
            }
        };
    }

    private Func1<List<ReelViewModel>, Integer> toNextPosition(final int oldPosition) {
        return new Func1<List<ReelViewModel>, Integer>() {
            public Integer call(List<ReelViewModel> elements) {
                return getNextPosition(elements, oldPosition);
            }
        };
    }

    /**
     * Rebuilds the list without every entry that RxFilters.isNotEquals rejects for the tapped
     * element, so more than one entry can go; the remaining entries keep their order.
     */
    private Func1<List<ReelViewModel>, Observable<List<ReelViewModel>>> removeDuplicates(
            final ReelViewModel element) {
        return new Func1<List<ReelViewModel>, Observable<List<ReelViewModel>>>() {
            public Observable<List<ReelViewModel>> call(List<ReelViewModel> elements) {
                return Observable
                        .from(elements)
                        .filter(RxFilters.isNotEquals(element))
                        .toList();
            }
        };
    }

    private Observable<List<ReelViewModel>> deleteInListOperation(
            RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition,
            ReelRepository reelRepository,
            Contract.LoggingService loggingService,
            Contract.ReelTimelineView reelTimelineView,
            Contract.MediaPlayerView mediaPlayerView,
            Scheduler mainThreadScheduler) {
        // first() reads only the current list, so one delete produces one list and not a stream of
        // later updates.
        return reelRepository.elementsUpdatesObservable()
                .first()
                .doOnNext(RxActions.mapBefore(toLogPosition(reelViewModelPosition), loggingService.logDeleteReel()))
                .flatMap(removeDuplicates(reelViewModelPosition.element))
                .doOnNext(mediaPlayerView.pause())
                .doOnNext(RxActions.mapBefore(toDeletePosition(reelViewModelPosition), reelTimelineView.deleteElement()))
                .delay(DELETE_ANIMATION_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(mainThreadScheduler)
                .doOnNext(RxActions.mapBefore(toNextPosition(reelViewModelPosition.position),
                        com.pacoworks.rxactions.RxActions.act(reelRepository.selectedUpdate(), reelRepository.openUpdate())));
    }

    private int getNextPosition(List<ReelViewModel> nextList, int currentPosition) {
        // Keeps the old index while it is still inside the shorter list, and otherwise takes the
        // last index. Deleting index 3 of 4 items leaves 3 items and gives 2; deleting index 1
        // gives 1. An empty list gives -1, the value handleOpen writes to close an item.
        return currentPosition >= nextList.size() ? nextList.size() - 1 : currentPosition;
    }

    /**
     * Static forwarder to getNextPosition on the given instance.
     */
    public static int nextPositionFor(ReelTapInteractor interactor, List<ReelViewModel> nextList, int currentPosition) {
        return interactor.getNextPosition(nextList, currentPosition);
    }

    /**
     * Static forwarder that handleDelete's concatMap uses to build one delete pipeline per tap.
     */
    public static Observable<List<ReelViewModel>> deleteInListFor(ReelTapInteractor interactor,
                                                                  RxBaseRecyclerAdapter.Position<ReelViewModel> reelViewModelPosition,
                                                                  ReelRepository reelRepository,
                                                                  Contract.LoggingService loggingService,
                                                                  Contract.ReelTimelineView reelTimelineView,
                                                                  Contract.MediaPlayerView mediaPlayerView,
                                                                  Scheduler mainThreadScheduler) {
        return interactor.deleteInListOperation(reelViewModelPosition, reelRepository, loggingService, reelTimelineView, mediaPlayerView, mainThreadScheduler);
    }

    // Deletes the uploaded clip if the element is a ReelVideoViewModel, else returns an empty observable
    private Observable<Void> deleteFromS3IfRequired(ReelViewModel reelElement,
                                                    Contract.UploadVideoService uploadVideoService) {
        if (reelElement instanceof ReelVideoViewModel) {
            ReelVideoViewModel uploadedVideoViewModel = (ReelVideoViewModel) reelElement;
            return uploadVideoService.deleteUserUploadedHighlightClipSilently(uploadedVideoViewModel);
        }

        return Observable.empty();
    }
}
