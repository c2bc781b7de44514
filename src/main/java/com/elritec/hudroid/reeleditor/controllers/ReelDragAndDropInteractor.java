/*
 * Reorders reel elements while the user drags one across the timeline. Each drag start opens an
 * inner stream that folds every drag move into a (list, from, to) triplet. Each move swaps the two
 * indices in a fresh copy of the list, and the view mirrors every swap. When the drag ends, only
 * the final triplet is logged and kept; if no move changed position, the starting state is emitted
 * instead. That triplet's list replaces the repository's elements, and its destination index
 * becomes the selected and opened element.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;

import org.javatuples.Triplet;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class ReelDragAndDropInteractor implements Contract.Interactor1<Contract.ReelTimelineView> {

    final ReelRepository mReelRepository;
    final Contract.LoggingService mLoggingService;

    public ReelDragAndDropInteractor(ReelRepository reelRepository, Contract.LoggingService loggingService) {
        mReelRepository = reelRepository;
        mLoggingService = loggingService;
    }

    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, final Contract.ReelTimelineView reelTimelineView) {
        return reelTimelineView.getDragStart()
                .flatMap(new Func1<Integer, rx.Observable<Triplet<List<ReelViewModel>, Integer, Integer>>>() {
                    @Override
                    public rx.Observable<Triplet<List<ReelViewModel>, Integer, Integer>> call(final Integer currentPosition) {

                        // Seeds the fold with the repository's list and from = to = start
                        // position; scan emits this seed first, and filterInitial drops it because
                        // from equals to.
                        final Triplet<List<ReelViewModel>, Integer, Integer> initialBundle =
                                Triplet.with(mReelRepository.getCurrentElements(), currentPosition, currentPosition);

                        // takeUntil ends the inner stream on drag end so takeLast(1) can emit only
                        // the final state. switchIfEmpty then emits the seed when no move changed
                        // position, so the start index is reselected. Example: [A,B,C] started at
                        // 0 with moves (0,1) and (1,2) gives ([B,A,C],0,1) then ([B,C,A],1,2); the
                        // second is kept and index 2 becomes selected and opened.
                        return reelTimelineView.getDragMoves()
                                .scan(initialBundle, swapPositionInList())
                                .filter(filterInitial())
                                .observeOn(viewServicesLocator.getMainThreadScheduler())
                                .doOnNext(reelTimelineView.swapItemPosition())
                                .takeUntil(reelTimelineView.getDragEnd())
                                .takeLast(1)
                                .doOnNext(RxActions.mapBefore(toListFromCollection(), mLoggingService.logReorderReel(currentPosition)))
                                .switchIfEmpty(rx.Observable.just(initialBundle));
                    }
                })
                .subscribe(act(updateList(), updateSelectedAndOpen()));
    }

    /**
     * Compares the boxed Integers with equals rather than ==, so positions outside the Integer
     * cache range still compare by value.
     */
    private Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Boolean> filterInitial() {
        return new Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Boolean>() {
            @Override
            public Boolean call(Triplet<List<ReelViewModel>, Integer, Integer> reelViewModelListIntegerMoveChange) {
                return !reelViewModelListIntegerMoveChange.getValue1().equals(reelViewModelListIntegerMoveChange.getValue2());
            }
        };
    }

    /**
     * Copies the previous list before Collections.swap, so earlier triplets and the repository's
     * list stay unchanged. It then builds the new (list, from, to) triplet by prepending the list
     * to the move pair. Both indices must lie within the list or swap throws
     * IndexOutOfBoundsException.
     */
    private Func2<Triplet<List<ReelViewModel>, Integer, Integer>, org.javatuples.Pair<Integer, Integer>, Triplet<List<ReelViewModel>, Integer, Integer>> swapPositionInList() {
        return new Func2<Triplet<List<ReelViewModel>, Integer, Integer>, org.javatuples.Pair<Integer, Integer>, Triplet<List<ReelViewModel>, Integer, Integer>>() {
            @Override
            public Triplet<List<ReelViewModel>, Integer, Integer> call(Triplet<List<ReelViewModel>, Integer, Integer> bundle, org.javatuples.Pair<Integer, Integer> reelViewModelListIntegerItemChange) {
                List<ReelViewModel> result = new ArrayList<>(bundle.getValue0());
                Collections.swap(result, reelViewModelListIntegerItemChange.getValue0(), reelViewModelListIntegerItemChange.getValue1());
                return reelViewModelListIntegerItemChange.addAt0(result);
            }
        };
    }

    /**
     * Reads the drop index, which becomes the new selected and opened position.
     */
    private Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Integer> toLastPosition() {
        return new Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Integer>() {
            @Override
            public Integer call(Triplet<List<ReelViewModel>, Integer, Integer> listIntegerMoveChange) {
                return listIntegerMoveChange.getValue2();
            }
        };
    }

    private Func1<Triplet<List<ReelViewModel>, Integer, Integer>, List<ReelViewModel>> toLatestList() {
        return new Func1<Triplet<List<ReelViewModel>, Integer, Integer>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(Triplet<List<ReelViewModel>, Integer, Integer> listIntegerMoveChange) {
                return listIntegerMoveChange.getValue0();
            }
        };
    }

    /**
     * Returns a new Triplet whose list slot holds the same list again, so the reorder logger
     * receives the final list, from and to values.
     */
    private Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Triplet<List<ReelViewModel>, Integer, Integer>> toListFromCollection() {
        return new Func1<Triplet<List<ReelViewModel>, Integer, Integer>, Triplet<List<ReelViewModel>, Integer, Integer>>() {
            @Override
            public Triplet<List<ReelViewModel>, Integer, Integer> call(Triplet<List<ReelViewModel>, Integer, Integer> listItemChange) {
                List<ReelViewModel> list = listItemChange.getValue0();
                return listItemChange.setAt0(list);
            }
        };
    }

    private Action1<Triplet<List<ReelViewModel>, Integer, Integer>> updateList() {
        return RxActions.mapBefore(toLatestList(), mReelRepository.elementsUpdate());
    }

    /**
     * Converts the triplet to its drop index and passes that index to both the selection and the
     * open updates of the repository.
     */
    private Action1<Triplet<List<ReelViewModel>, Integer, Integer>> updateSelectedAndOpen() {
        return RxActions.mapBefore(toLastPosition(), act(mReelRepository.selectedUpdate(), mReelRepository.openUpdate()));
    }

}
