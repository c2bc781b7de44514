package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import java.util.List;

import zw.b_2;
import zw.f_2;

public final class SoundtrackRepository {

    /**
     * Negative, so it can never be a valid list index.
     */
    public static final int POSITION_NONE = -1;

    public static final int POSITION_FIRST = 0;

    final BaseListRepository<SongViewModel> mElements;
    final BaseValueRepository<Integer> mSelectedPosition;
    final BaseValueRepository<Integer> mOpenPosition;

    /**
     * Positions are stored as given. Nothing here checks them against the size of elements.
     */
    public SoundtrackRepository(final List<SongViewModel> elements, final int selectedPosition, final int openPosition){
        mElements = new BaseListRepository<>(elements);
        mSelectedPosition = new BaseValueRepository<>(selectedPosition);
        mOpenPosition = new BaseValueRepository<>(openPosition);
    }

    public b_2 elementsUpdate(){
        return RxActions.mapBefore(new f_2() {
            @Override
            public Object call(Object o) {
                return call((List<SongViewModel>) o);
            }

            public List<SongViewModel> call(final List<SongViewModel> input) {
                // Every list sent through elementsUpdate runs through this chain before it is
                // stored. Sending to mElements.update() directly skips it.
                List<SongViewModel> newList = (List<SongViewModel>) uw.f_2.L(input)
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

    public List<SongViewModel> getCurrentElements(){
        return mElements.getCurrentValue();
    }

    public Integer getCurrentOpen(){
        return mOpenPosition.getCurrentValue();
    }

    public Integer getCurrentSelected(){
        return mSelectedPosition.getCurrentValue();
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
