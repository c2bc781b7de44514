/*
 * Reorders the soundtrack by drag and drop. Each drag start takes a snapshot of the repository's
 * current song list and seeds a Triplet of (list, from, to) with both positions equal to the start
 * index. Each drag move is a Pair of indexes that is folded into a fresh copy of the list with
 * those two items swapped, and the view mirrors every swap on the main thread. When the drag ends,
 * only the last Triplet is kept and logged. Its list is then written to the repository, and its
 * final index becomes both the selected and the open song.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import org.javatuples.Pair;
import org.javatuples.Triplet;

public class SoundtrackDragAndDropInteractor implements Contract.Interactor1<Contract.MusicTimelineView> {
    final SoundtrackRepository mReelRepository;
    final Contract.LoggingService mLoggingService;

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, final Contract.ActivityView activityView, final Contract.MusicTimelineView musicTimelineView) {

        // flatMap starts one inner stream per drag start and merges them. Each inner stream ends
        // after its drag end, through takeUntil and takeLast.
        return musicTimelineView.getDragStart().flatMap(new Func1<Integer, Observable<Triplet>>() {
            @Override
            public Observable<Triplet> call(final Integer position) {
                // Because from and to are equal here, filterInitial drops this seed when scan
                // emits it first. If the drag ends before any real move, takeLast yields nothing
                // and switchIfEmpty emits this seed instead, so selection moves to the start
                // index. Example: for [A,B,C], dragging from 0 with moves (0,1) then (1,2) yields
                // ([B,A,C],0,1) and then ([B,C,A],1,2). The list [B,C,A] is saved and index 2 is
                // selected and opened.
                final Triplet moveYieldingListAtIndex = Triplet.with(mReelRepository.getCurrentElements(), position, position);

                // Accumulates the swaps of one drag and emits the final state once the drag ends
                return musicTimelineView.getDragMoves()
                        .scan(moveYieldingListAtIndex, swapPositionInList())
                        .filter(filterInitial()).observeOn(viewServicesLocator.getMainThreadScheduler())
                        .doOnNext(musicTimelineView.swapItemPosition())
                        .takeUntil(musicTimelineView.getDragEnd()).takeLast(1)
                        .doOnNext(RxActions.mapBefore(toListFromCollection(), mLoggingService.logReorderSong(position)))
                        .switchIfEmpty(Observable.just(moveYieldingListAtIndex));
            }
        }).subscribe(com.pacoworks.rxactions.RxActions.act(updateList(), updateSelectedAndOpen()));
    }

    public SoundtrackDragAndDropInteractor(SoundtrackRepository reelRepository, Contract.LoggingService loggingService) {
        mReelRepository = reelRepository;
        mLoggingService = loggingService;
    }

    /**
     * The destination index of the last swap, which is where the dragged song ended up.
     */
    private Func1<Triplet, Integer> toLastPosition() {
        return new Func1<Triplet, Integer>() {
            @Override
            public Integer call(Triplet moveChange) {
                return (Integer) moveChange.getValue2();
            }
        };
    }


    /**
     * The reordered list that replaces the repository's elements.
     */
    private Func1<Triplet, List<SongViewModel>> toLatestList() {
        return new Func1<Triplet, List<SongViewModel>>() {
            @Override
            public List<SongViewModel> call(Triplet moveChange) {
                return (List<SongViewModel>) moveChange.getValue0();
            }
        };
    }


    /**
     * Keeps only Triplets whose two indexes differ, so the seed and any move with equal indexes
     * never reach the view.
     */
    private Func1<Triplet, Boolean> filterInitial() {
        return new Func1<Triplet, Boolean>() {
            @Override
            public Boolean call(Triplet moveChange) {
                return !moveChange.getValue1().equals(moveChange.getValue2());
            }
        };
    }

    /**
     * Copies the previous list before swapping, so earlier emissions and the repository's snapshot
     * are not mutated. Collections.swap throws IndexOutOfBoundsException if either index is
     * outside the list. addAt0 turns the (from, to) Pair into (list, from, to).
     */
    private Func2<Triplet, Pair, Triplet> swapPositionInList() {
        return new Func2<Triplet, Pair, Triplet>() {
            @Override
            public Triplet call(Triplet moveChange, Pair swapItem) {
                ArrayList<SongViewModel> swapCollection = new ArrayList<SongViewModel>((Collection) moveChange.getValue0());
                Collections.swap(swapCollection, (Integer) swapItem.getValue0(), (Integer) swapItem.getValue1());
                return swapItem.addAt0(swapCollection);
            }
        };
    }


    /**
     * Casts the list slot to List for the reorder log without copying it.
     */
    private Func1<Triplet, Triplet> toListFromCollection() {
        return new Func1<Triplet, Triplet>() {
            @Override
            public Triplet call(Triplet moveChange) {
                return moveChange.setAt0((List) moveChange.getValue0());
            }
        };
    }

    /**
     * Writes the final list into the repository.
     */
    private Action1<Triplet> updateList() {
        return RxActions.mapBefore(toLatestList(), mReelRepository.elementsUpdate());
    }

    /**
     * Sends the same final index to both selectedUpdate and openUpdate.
     */
    private Action1<Triplet> updateSelectedAndOpen() {
        return RxActions.mapBefore(toLastPosition(), com.pacoworks.rxactions.RxActions.act(mReelRepository.selectedUpdate(), mReelRepository.openUpdate()));
    }
}
