/*
 * Handles taps on the music timeline. Tapping an item writes its position as the selected index;
 * that stream is merged with the repository's own selection updates and deduplicated. Delete taps
 * are handled one at a time. Each takes the current list once, logs the delete, removes every
 * element equal to the tapped one and tells the view to animate the removal. After a delay it
 * moves selection and the open song to the nearest valid index on the main thread. Finally it
 * writes the reduced list to the repository, so the selection update lands before the list update.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import org.javatuples.Pair;

public class SoundtrackTapInteractor implements Contract.Interactor1<Contract.MusicTimelineView> {
    /**
     * Milliseconds, as given to delay in handleDelete.
     */
    private static final int DELETE_ANIMATION_DELAY = 500;
    final SoundtrackRepository mSoundtrackRepository;
    final Contract.LoggingService mLoggingService;

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, final Contract.ActivityView activityView, final Contract.MusicTimelineView musicTimelineView) {
        final Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> elementTaps = musicTimelineView.getReelTaps();

        return new CompositeSubscription(
                handleSelect(elementTaps, mSoundtrackRepository),
                handleDelete(musicTimelineView, musicTimelineView.getDeleteTaps(), mSoundtrackRepository, viewServicesLocator.getMainThreadScheduler(), mLoggingService));
    }

    public SoundtrackTapInteractor(SoundtrackRepository soundtrackRepository, Contract.LoggingService loggingService) {
        mSoundtrackRepository = soundtrackRepository;
        mLoggingService = loggingService;
    }

    private Subscription handleDelete(final Contract.MusicTimelineView musicTimelineView,
                                      final Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> deleteTaps,
                                      final SoundtrackRepository soundtrackRepository,
                                      final Scheduler mainThreadScheduler,
                                      final Contract.LoggingService loggingService) {
        // concatMap waits for each inner stream to complete before starting the next one. first()
        // completes it after one list, so a later delete tap reads the list only after the earlier
        // delete has been written.
        return deleteTaps.concatMap(new Func1<RxBaseRecyclerAdapter.Position<SongViewModel>, Observable<List<SongViewModel>>>() {
            @Override
            public Observable<List<SongViewModel>> call(final RxBaseRecyclerAdapter.Position<SongViewModel> songViewModelPosition) {
                // The log pair uses the list before removal; the view's delete pair and the
                // next-position calculation use the list after removal.
                return soundtrackRepository.elementsUpdatesObservable().first()
                        .doOnNext(RxActions.mapBefore(toLogPosition(songViewModelPosition), loggingService.logDeleteSong()))
                        .flatMap(removeDuplicates(songViewModelPosition.element))
                        .doOnNext(RxActions.mapBefore(toDeletePosition(songViewModelPosition), musicTimelineView.deleteElement()))
                        // Lets the delete animation run before the selection moves
                        .delay(DELETE_ANIMATION_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(mainThreadScheduler)
                        .doOnNext(RxActions.mapBefore(toNextPosition(songViewModelPosition.position), com.pacoworks.rxactions.RxActions.act(soundtrackRepository.selectedUpdate(), soundtrackRepository.openUpdate())));
            }
        }).subscribe(mSoundtrackRepository.elementsUpdate());
    }

    /**
     * Pairs the already filtered list with the tapped index for the view's delete animation.
     */
    private Func1<List<SongViewModel>, Pair> toDeletePosition(final RxBaseRecyclerAdapter.Position<SongViewModel> songViewModelPosition) {
        return new Func1<List<SongViewModel>, Pair>() {
            @Override
            public Pair call(List<SongViewModel> list) {
                return Pair.with(list, songViewModelPosition.position);
            }
        };
    }

    /**
     * Applied before removeDuplicates, so it pairs the original list with the tapped index for
     * logging.
     */
    private Func1<List<SongViewModel>, Pair> toLogPosition(final RxBaseRecyclerAdapter.Position<SongViewModel> songViewModelPosition) {
        return new Func1<List<SongViewModel>, Pair>() {
            @Override
            public Pair call(List<SongViewModel> list) {
                return Pair.with(list, songViewModelPosition.position);
            }
        };
    }


    /**
     * Computes the new selection from the tapped index and the list that remains after removal.
     */
    private Func1<List<SongViewModel>, Integer> toNextPosition(final int oldPosition) {
        return new Func1<List<SongViewModel>, Integer>() {
            @Override
            public Integer call(List<SongViewModel> localSourceList) {
                return getNextPosition(localSourceList, oldPosition);
            }
        };
    }

    /**
     * Keeps the old index while it is still in range, otherwise clamps it to the last index.
     * Example: with 3 songs left, old index 3 becomes 2 and old index 1 stays 1; if the list is
     * now empty, index 0 becomes -1.
     */
    private int getNextPosition(List<SongViewModel> localSourceList, int oldPosition) {
        return oldPosition >= localSourceList.size() ? localSourceList.size() - 1 : oldPosition;
    }


    /**
     * The repository's own selection updates are merged back in, so distinctUntilChanged compares
     * each tap with the latest known selection. A value equal to the previous one is not written
     * again, which keeps a write that echoes back from being repeated.
     */
    private Subscription handleSelect(Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> elementTaps, SoundtrackRepository reelRepository) {
        return elementTaps.map(toPosition())
                .mergeWith(reelRepository.selectedUpdatesObservable())
                .distinctUntilChanged().subscribe(reelRepository.selectedUpdate());
    }

    /**
     * Drops the tapped element and keeps only its adapter index.
     */
    private Func1<RxBaseRecyclerAdapter.Position<SongViewModel>, Integer> toPosition() {
        return new Func1<RxBaseRecyclerAdapter.Position<SongViewModel>, Integer>() {
            @Override
            public Integer call(RxBaseRecyclerAdapter.Position<SongViewModel> songViewModelPosition) {
                return songViewModelPosition.position;
            }
        };
    }

    /**
     * Keeps only elements not equal to the tapped one, so every copy equal to it is removed, not
     * just the one at the tapped index. Example: deleting index 0 of [A,B,A] leaves [B], and
     * selection then stays at 0.
     */
    private Func1<List<SongViewModel>, Observable<List<SongViewModel>>> removeDuplicates(final SongViewModel element) {
        return new Func1<List<SongViewModel>, Observable<List<SongViewModel>>>() {
            @Override
            public Observable<List<SongViewModel>> call(List<SongViewModel> list) {
                return Observable.from(list)
                        .filter(RxFilters.isNotEquals(element))
                        .toList();
            }
        };
    }
}
