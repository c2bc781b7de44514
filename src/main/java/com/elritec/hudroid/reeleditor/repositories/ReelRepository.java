package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import java.util.List;

import zw.b_2;
import zw.f_2;

public final class ReelRepository {

    /**
     * Negative sentinels. getCurrentSelectedElement treats any negative selection as no element.
     */
    public static final int POSITION_NONE = -1;
    public static final int POSITION_PENDING = -2;

    public static final int POSITION_FIRST = 0;
    final BaseListRepository<ReelViewModel> mElements;
    final BaseValueRepository<Integer> mSelectedPosition;
    final BaseValueRepository<Integer> mOpenPosition;

    public ReelRepository(List<ReelViewModel> reels, int selectedPosition, int openPosition){
        mElements = new BaseListRepository<>(reels);
        mSelectedPosition = new BaseValueRepository<>(selectedPosition);
        mOpenPosition = new BaseValueRepository<>(openPosition);
    }

    public b_2 elementsUpdate(){
        return RxActions.mapBefore(new f_2() {
            @Override
            public Object call(Object o) {
                return call((List<ReelViewModel>) o);
            }

            public List<ReelViewModel> call(List<ReelViewModel> videoViewModels) {
                // Every list sent through elementsUpdate runs through this chain before it is
                // stored. Sending to mElements.update() directly skips it.
                List<ReelViewModel> newList = (List<ReelViewModel>) uw.f_2.L(videoViewModels)
                    .y()
                    .V0()
                    .U0()
                    .b();
                return newList;
            }
        }, mElements.update());
    }

    public uw.f_2 elementsUpdatesObservable(){
        return mElements.updatesObservable();
    }

    public List<ReelViewModel> getCurrentElements(){
        return mElements.getCurrentValue();
    }

    public Integer getCurrentOpen(){
        return mOpenPosition.getCurrentValue();
    }

    public Integer getCurrentSelected(){
        return mSelectedPosition.getCurrentValue();
    }

    public ReelViewModel getCurrentSelectedElement(){
        // Returns null, not an exception, when either the list or the selection is missing.
        if (!mElements.hasValue() || !mSelectedPosition.hasValue()){
            return null;
        }

        List<ReelViewModel> listElements = mElements.getCurrentValue();
        int currentSelected = mSelectedPosition.getCurrentValue();

        // Covers both sentinels and a selection left past the end after the list shrank. For
        // example, size 3 with selection 3 gives null.
        if (currentSelected < 0 || currentSelected >= listElements.size()){
            return null;
        }

        ReelViewModel selectedElement = listElements.get(currentSelected);
        return selectedElement;
    }
    public b_2 openUpdate(){
        return mOpenPosition.update();
    }

    public uw.f_2 openUpdatesObservable(){
        return mOpenPosition.updatesObservable();
    }

    public b_2 selectedUpdate(){
        return mSelectedPosition.update();
    }

    public uw.f_2 selectedUpdatesObservable(){
        return mSelectedPosition.updatesObservable();
    }
}
