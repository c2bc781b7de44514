/*
 * Keeps the soundtrack's song list and the selected and open positions, each in its own relay, and
 * each with a push action, an update stream and a current-value getter. Positions are indexes kept
 * apart from the list, so replacing the songs leaves them as they were. POSITION_NONE marks the
 * absence of a position.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public final class SoundtrackRepository {

    public static final int POSITION_NONE = -1;

    public static final int POSITION_FIRST = 0;

    final BaseListRepository<SongViewModel> mElements;
    final BaseValueRepository<Integer> mSelectedPosition;
    final BaseValueRepository<Integer> mOpenPosition;

    public SoundtrackRepository(final List<SongViewModel> elements, final int selectedPosition, final int openPosition){
        mElements = new BaseListRepository<>(elements);
        mSelectedPosition = new BaseValueRepository<>(selectedPosition);
        mOpenPosition = new BaseValueRepository<>(openPosition);
    }

    public Action1 elementsUpdate(){
        // Incoming lists have duplicates removed before they are stored, keeping the first of each
        // in order by equals and hashCode, so [S1, S2, S1] is stored as [S1, S2].
        return RxActions.mapBefore(new Func1() {
            @Override
            public Object call(Object o) {
                return call((List<SongViewModel>) o);
            }

            public List<SongViewModel> call(final List<SongViewModel> input) {
                List<SongViewModel> newList = (List<SongViewModel>) rx.Observable.from(input)
                    .distinct()
                    .toList()
                    .toBlocking()
                    .first();
                return newList;
            }
        }, mElements.update());
    }

    public rx.Observable<List<SongViewModel>> elementsUpdatesObservable(){
        return mElements.updatesObservable();
    }

    public List<SongViewModel> getCurrentElements(){
        return mElements.getCurrentValue();
    }

    /**
     * Returns the stored index as an Integer. It may be POSITION_NONE or lie outside the current
     * list, and nothing here checks it.
     */
    public Integer getCurrentOpen(){
        return mOpenPosition.getCurrentValue();
    }

    public Integer getCurrentSelected(){
        return mSelectedPosition.getCurrentValue();
    }

    public Action1 openUpdate(){
        return mOpenPosition.update();
    }

    public rx.Observable<Integer> openUpdatesObservable(){
        return mOpenPosition.updatesObservable();
    }

    public Action1 selectedUpdate(){
        return mSelectedPosition.update();
    }

    public rx.Observable<Integer> selectedUpdatesObservable(){
        return mSelectedPosition.updatesObservable();
    }
}
