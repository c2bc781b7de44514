package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;

import dw.d_2;

import gk.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uw.m_2;

import zw.b_2;
import zw.f_2;
import zw.g_2;

/**
 * Handles one drag gesture at a time. Each gesture starts from a snapshot of the current elements.
 * Each move swaps two entries in a copy of the list.
 */
public class ReelDragAndDropInteractor implements Contract.Interactor1<Contract.ReelTimelineView> {

    final ReelRepository mReelRepository;
    final Contract.LoggingService mLoggingService;

    public ReelDragAndDropInteractor(ReelRepository reelRepository, Contract.LoggingService loggingService) {
        mReelRepository = reelRepository;
        mLoggingService = loggingService;
    }

    @Override
    public m_2 createSubscription(final Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, final Contract.ReelTimelineView reelTimelineView) {
        return reelTimelineView.getDragStart()
                .K(new f_2<Integer, uw.f_2<d_2<List<ReelViewModel>, Integer, Integer>>>() {
                    @Override
                    public uw.f_2<d_2<List<ReelViewModel>, Integer, Integer>> call(final Integer currentPosition) {

                        // The drag start position fills both integer slots, so this starting
                        // bundle is the one value filterInitial always rejects.
                        final d_2<List<ReelViewModel>, Integer, Integer> initialBundle =
                                d_2.o(mReelRepository.getCurrentElements(), currentPosition, currentPosition);

                        return reelTimelineView.getDragMoves()
                                .u0(initialBundle, swapPositionInList())
                                .I(filterInitial())
                                .d0(viewServicesLocator.getMainThreadScheduler())
                                .D(reelTimelineView.swapItemPosition())
                                .O0(reelTimelineView.getDragEnd())
                                .N0(1)
                                .D(RxActions.mapBefore(toListFromCollection(), mLoggingService.logReorderReel(currentPosition)))
                                .J0(uw.f_2.V(initialBundle));
                    }
                })
                .F0(a_2.b(updateList(), updateSelectedAndOpen()));
    }

    /**
     * Lets a bundle through only when its two compared values differ, so a drag with no effective
     * move is not passed on.
     */
    private f_2<d_2<List<ReelViewModel>, Integer, Integer>, Boolean> filterInitial() {
        return new f_2<d_2<List<ReelViewModel>, Integer, Integer>, Boolean>() {
            @Override
            public Boolean call(d_2<List<ReelViewModel>, Integer, Integer> reelViewModelListIntegerMoveChange) {
                return !reelViewModelListIntegerMoveChange.l().equals(reelViewModelListIntegerMoveChange.m());
            }
        };
    }

    private g_2<d_2<List<ReelViewModel>, Integer, Integer>, dw.a_2<Integer, Integer>, d_2<List<ReelViewModel>, Integer, Integer>> swapPositionInList() {
        return new g_2<d_2<List<ReelViewModel>, Integer, Integer>, dw.a_2<Integer, Integer>, d_2<List<ReelViewModel>, Integer, Integer>>() {
            @Override
            public d_2<List<ReelViewModel>, Integer, Integer> call(d_2<List<ReelViewModel>, Integer, Integer> bundle, dw.a_2<Integer, Integer> reelViewModelListIntegerItemChange) {
                // The list is copied before swapping, so earlier bundles, and initialBundle in
                // particular, keep their own order. Collections.swap throws
                // IndexOutOfBoundsException for a position outside the list.
                List<ReelViewModel> result = new ArrayList<>(bundle.j());
                Collections.swap(result, reelViewModelListIntegerItemChange.l(), reelViewModelListIntegerItemChange.m());
                return reelViewModelListIntegerItemChange.j(result);
            }
        };
    }

    private f_2<d_2<List<ReelViewModel>, Integer, Integer>, Integer> toLastPosition() {
        return new f_2<d_2<List<ReelViewModel>, Integer, Integer>, Integer>() {
            @Override
            public Integer call(d_2<List<ReelViewModel>, Integer, Integer> listIntegerMoveChange) {
                return listIntegerMoveChange.m();
            }
        };
    }

    private f_2<d_2<List<ReelViewModel>, Integer, Integer>, List<ReelViewModel>> toLatestList() {
        return new f_2<d_2<List<ReelViewModel>, Integer, Integer>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(d_2<List<ReelViewModel>, Integer, Integer> listIntegerMoveChange) {
                return listIntegerMoveChange.j();
            }
        };
    }

    private f_2<d_2<List<ReelViewModel>, Integer, Integer>, d_2<List<ReelViewModel>, Integer, Integer>> toListFromCollection() {
        return new f_2<d_2<List<ReelViewModel>, Integer, Integer>, d_2<List<ReelViewModel>, Integer, Integer>>() {
            @Override
            public d_2<List<ReelViewModel>, Integer, Integer> call(d_2<List<ReelViewModel>, Integer, Integer> listItemChange) {
                List<ReelViewModel> list = listItemChange.j();
                return listItemChange.n(list);
            }
        };
    }

    /**
     * Pushes the reordered list from the bundle to the reel repository.
     */
    private b_2<d_2<List<ReelViewModel>, Integer, Integer>> updateList() {
        return RxActions.mapBefore(toLatestList(), mReelRepository.elementsUpdate());
    }

    /**
     * The position read by toLastPosition becomes both the selected and the open element.
     */
    private b_2<d_2<List<ReelViewModel>, Integer, Integer>> updateSelectedAndOpen() {
        return RxActions.mapBefore(toLastPosition(), a_2.b(mReelRepository.selectedUpdate(), mReelRepository.openUpdate()));
    }

}
