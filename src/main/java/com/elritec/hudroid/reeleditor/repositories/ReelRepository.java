/*
 * Keeps the reel's items, along with the positions of the selected and the open item, each in its
 * own relay. Positions are plain indexes into the item list, with negative constants for no
 * position and for a pending one. They live apart from the list, so replacing the items neither
 * moves nor clears them. Items pushed through elementsUpdate are first stripped of duplicates, and
 * getCurrentSelectedElement combines the list and the selected index into the selected item or
 * null.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ReelRepository {

    /**
     * These negative markers lie outside every valid index, so getCurrentSelectedElement answers
     * null for them.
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

    public Action1 elementsUpdate(){
        // The function given to RxActions.mapBefore keeps the first occurrence of each item in
        // order, comparing through Rx distinct with equals and hashCode, so [A, B, A, C] becomes
        // [A, B, C]. The work runs synchronously over the in-memory list.
        return RxActions.mapBefore(new Func1() {
            @Override
            public Object call(Object o) {
                return call((List<ReelViewModel>) o);
            }

            public List<ReelViewModel> call(List<ReelViewModel> videoViewModels) {
                List<ReelViewModel> newList = (List<ReelViewModel>) rx.Observable.from(videoViewModels)
                    .distinct()
                    .toList()
                    .toBlocking()
                    .first();
                return newList;
            }
        }, mElements.update());
    }

    public rx.Observable<List<ReelViewModel>> elementsUpdatesObservable(){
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
        if (!mElements.hasValue() || !mSelectedPosition.hasValue()){
            return null;
        }

        List<ReelViewModel> listElements = mElements.getCurrentValue();
        int currentSelected = mSelectedPosition.getCurrentValue();

        // Any index outside the list gives null. With three items, 3, POSITION_NONE and
        // POSITION_PENDING all return null, while 0 to 2 return an item.
        if (currentSelected < 0 || currentSelected >= listElements.size()){
            return null;
        }

        ReelViewModel selectedElement = listElements.get(currentSelected);
        return selectedElement;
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
